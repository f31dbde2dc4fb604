/*
 * Shows a collapsible form that collects a name, phone, message and region, checks them on the UI
 * thread, and submits them in the background. Tapping the join row toggles the form, and tapping
 * submit runs the checks in a fixed order; AdvTask starts only when all of them pass. AdvTask
 * sends a URL-encoded form body through HttpKit and passes the raw reply to onPostExecute, which
 * reads the code and message from a JSON object. A code of "2" clears the fields and hides the
 * form, and any other code only shows the message.
 */
package com.fenrevio.toy.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrevio.toy.R;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招商fragment
 * 
 */

public class Fragment_adv extends Fragment {

	private Button mAdv;
	private EditText mAdv_name, mAdv_tel, mAdv_msg, mAdv_address;
	private LinearLayout mJoin;
	private LinearLayout mLayout;

	/**
	 * Used with matches(), so the whole text must fit. It accepts eleven digits that start with
	 * one of the listed mobile prefixes, or a landline of 0 plus two digits, a dash and eight
	 * digits, or 0 plus three digits, a dash and seven digits. For example 13812345678 and
	 * 010-12345678 pass, but 010 12345678 fails.
	 */
	private final String PHONE = "^(((13[0-9])|(15([0-3]|[5-9]))|(18[0,5-9])|(17[0,5-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_adv, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {

		mLayout = (LinearLayout) view.findViewById(R.id.Adv_layout);
		mJoin = (LinearLayout) view.findViewById(R.id.Adv_join);
		mJoin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only VISIBLE and GONE are switched; if the form is INVISIBLE, neither branch
				// runs and the tap does nothing.
				if (mLayout.getVisibility() == View.VISIBLE) {
					mLayout.setVisibility(View.GONE);
				} else if (mLayout.getVisibility() == View.GONE) {
					mLayout.setVisibility(View.VISIBLE);
				}

			}
		});

		mAdv_name = (EditText) view.findViewById(R.id.Adv_name);
		mAdv_tel = (EditText) view.findViewById(R.id.Adv_tel);
		mAdv_msg = (EditText) view.findViewById(R.id.Adv_msg);
		mAdv_address = (EditText) view.findViewById(R.id.Adv_address);
		mAdv = (Button) view.findViewById(R.id.adv);
		mAdv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The phone text is matched without trimming, so a leading or trailing space makes
				// an otherwise valid number fail, while name, message and region are trimmed
				// before their empty checks.
				Pattern regexP = Pattern.compile(PHONE);
				Matcher matcher = regexP.matcher(mAdv_tel.getText().toString());
				boolean flagPhone = matcher.matches();
				String name = mAdv_name.getText().toString().trim();
				String msg = mAdv_msg.getText().toString().trim();
				String address = mAdv_address.getText().toString().trim();

				// The checks stop at the first failure, so each tap shows at most one toast. An
				// empty phone gets its own prompt because its empty check comes before the format
				// result is used.
				if (name == null || name.equals("")) {

					Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT)
							.show();
				} else if (mAdv_tel.getText() == null
						|| mAdv_tel.getText().toString().equals("")) {

					Toast.makeText(getActivity(), "请输入电话", Toast.LENGTH_SHORT)
							.show();

				} else if (!flagPhone) {

					Toast.makeText(getActivity(), "输入手机号码有误",
							Toast.LENGTH_LONG).show();
				} else if (mAdv_msg.getText() == null || msg.equals("")) {

					Toast.makeText(getActivity(), "请输入留言", Toast.LENGTH_SHORT)
							.show();
				} else if (mAdv_address.getText() == null || address.equals("")) {

					Toast.makeText(getActivity(), "请输入意向区域",
							Toast.LENGTH_SHORT).show();
				} else {
					// A new task is made on each tap because an AsyncTask instance can be executed
					// only once.
					new AdvTask().execute();
				}
			}

		});

	}

	class AdvTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			HttpResponse httpResponse = null;
			String data = null;
			try {
				// The values are read from the fields again here, untrimmed, and each is
				// URL-encoded as UTF-8 so characters such as & or = cannot split the form body.
				httpResponse = HttpKit
						.reg("https://toy.example/ecmobile/controller//business.php",
								"user_name=" + URLEncoder.encode(mAdv_name.getText().toString(), "UTF-8")
										+ "&mobile_phone="
										+ URLEncoder.encode(mAdv_tel.getText().toString(), "UTF-8")
										+ "&message="
										+ URLEncoder.encode(mAdv_msg.getText().toString(), "UTF-8")
										+ "&region="
										+ URLEncoder.encode(mAdv_address.getText().toString(), "UTF-8"));
				data = HttpKit.getData(httpResponse);
				Log.i("ttt", "---avd=" + data);

			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// This stays null when the request throws, and onPostExecute then shows nothing.
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 请求失败时没有数据可解析；已离开此页时不再提示
			if (result == null || getActivity() == null) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				// getString throws JSONException when either key is missing; that is caught below
				// and no toast appears.
				String code = jsonObject.getString("code");
				String message = jsonObject.getString("message");

				if (code.equals("2")) {

					Toast.makeText(getActivity(), "" + message,
							Toast.LENGTH_SHORT).show();
					mAdv_name.setText("");
					mAdv_tel.setText("");
					mAdv_msg.setText("");
					mAdv_address.setText("");
					mLayout.setVisibility(View.GONE);
				} else {
					Toast.makeText(getActivity(), "" + message,
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

	}

}
