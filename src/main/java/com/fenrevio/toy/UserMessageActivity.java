/*
 * Lets a signed-in user change contact details, password and invitation code. Each change runs its
 * own AsyncTask, which posts a form to update_info.php with a type number (1 details, 2 password,
 * 3 invitation code) and shows the server's desc text as a toast. The user id comes from the
 * "user" shared preferences. onClick checks the input fields before starting a task, and each task
 * reads the EditText values at the time it runs. On open, UserInfoTask requests the profile with
 * the stored session uid and sid but only logs the response.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageActivity extends Activity implements View.OnClickListener{

	private ImageView mBank;
	private EditText mPhone;
	private EditText mEmail;
	private EditText mPassWord1;
	private EditText mPassWord2;
	private EditText mPassWord3;
	private Button mUserInfo;
	private Button mPswInfo;
	private EditText invitationCode;
	private Button updateInvCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		setContentView(R.layout.user_massage);
		// UserInfoTask touches no views, so it need not wait for initViews.
		new UserInfoTask().execute();
		initViews();
	}

	private void initViews() {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		mPhone = (EditText) findViewById(R.id.user_message_telNum);
		mEmail = (EditText) findViewById(R.id.user_message_mail);
		mPassWord1 = (EditText) findViewById(R.id.user_message_password1);
		mPassWord2 = (EditText) findViewById(R.id.user_message_password2);
		mPassWord3 = (EditText) findViewById(R.id.user_message_password3);
		mUserInfo = (Button) findViewById(R.id.uesr_message_updataInfo);
		mUserInfo.setOnClickListener(this);
		mPswInfo = (Button) findViewById(R.id.user_message_updataPsw);
		mPswInfo.setOnClickListener(this);
		invitationCode = (EditText) findViewById(R.id.invitation_code_editText);
		updateInvCode = (Button) findViewById(R.id.updata_invitation_code);
		updateInvCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_bank:
			finish();
			break;
		// Contact details are sent without any local checks, even when the fields are empty.
		case R.id.uesr_message_updataInfo:
			new UserUpdate().execute();
			break;
			
		case R.id.user_message_updataPsw:
			
			// Checks run in order: old password, new password and confirmation must each be
			// non-empty, and the new password must equal the confirmation exactly; only then does
			// PwsUpdate run. Example: "abc" and "abd" shows the mismatch toast and sends nothing.
			if(mPassWord1.getText().toString().equals("")){
				Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
			}else if (mPassWord2.getText().toString().equals("")) {
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
			}else if (mPassWord3.getText().toString().equals("")) {
				Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
			}else {
				if(mPassWord2.getText().toString().equals(mPassWord3.getText().toString())){
					new PwsUpdate().execute();
				}else {
					Toast.makeText(this, "新密码输入不一致，请确认", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
			
		case R.id.updata_invitation_code:
			
			// An empty invitation code is rejected here; any other text is sent, including text
			// made only of spaces, since only equals("") is tested.
			if(invitationCode.getText().toString().equals("")){
				Toast.makeText(this, "请输入邀请码", Toast.LENGTH_SHORT).show();
			}else{
				new InvitaUpdate().execute();
			}
			
			break;
		}
	}
	class InvitaUpdate extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			// The user id is read from preferences and placed in the body without encoding; if the
			// key is missing, string concatenation inserts the text "null".
			SharedPreferences shared = getSharedPreferences("user", Context.MODE_PRIVATE);
			String invi = null;
			try {
				// URLEncoder escapes the typed code so characters like & or = cannot split the
				// form fields; for example "a&b" is sent as "a%26b".
				HttpResponse response = 
						HttpKit.reg("https://shop.example/ecmobile/controller/update_info.php", "" +
								"uid="+shared.getString("user_id", null) +"&type=3&pcode="+URLEncoder.encode(invitationCode.getText().toString(), "UTF-8"));
				invi = HttpKit.getData(response);
				Log.i("pasupdate", "--pasupdate="+invi);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stays null when the request throws, and onPostExecute reports that as a network
			// error.
			return invi;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A reply that is not JSON or has no desc field is only printed as a stack trace, so
			// the user sees no toast.
			if (result == null) {
				Toast.makeText(UserMessageActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				String desc = jsonObject.getString("desc");
				Toast.makeText(UserMessageActivity.this, desc, Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	class PwsUpdate extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			SharedPreferences shared = getSharedPreferences("user", Context.MODE_PRIVATE);
			String pswResult = null;
			try {
				// The old and new passwords are each URL-encoded as UTF-8; the confirmation field
				// is not sent.
				HttpResponse response = 
						HttpKit.reg("https://shop.example/ecmobile/controller/update_info.php", "" +
								"uid="+shared.getString("user_id", null) +"&type=2&old_password="+URLEncoder.encode(mPassWord1.getText().toString(), "UTF-8")+"&new_password="+URLEncoder.encode(mPassWord2.getText().toString(), "UTF-8"));
				pswResult = HttpKit.getData(response);
				Log.i("pasupdate", "--pasupdate="+pswResult);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return pswResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(UserMessageActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				String desc = jsonObject.getString("desc");
				Toast.makeText(UserMessageActivity.this, desc, Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	class UserUpdate extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			SharedPreferences shared = getSharedPreferences("user", Context.MODE_PRIVATE);
			String infoResult = null;
			try {
				// Type 1 sends the id under the key user_id, while the other two updates use uid;
				// email and phone are URL-encoded.
				HttpResponse response = 
						HttpKit.reg("https://shop.example/ecmobile/controller/update_info.php", 
								"user_id="+shared.getString("user_id", null) +"&type=1&email="+URLEncoder.encode(mEmail.getText().toString(), "UTF-8")+"&mobile_phone="+URLEncoder.encode(mPhone.getText().toString(), "UTF-8"));
				infoResult = HttpKit.getData(response);
				Log.i("userupdate", "--userupdate="+infoResult);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return infoResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(UserMessageActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Only desc is read from the reply; no status field decides what is shown.
				Toast.makeText(UserMessageActivity.this, jsonObject.getString("desc"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	class UserInfoTask extends AsyncTask<String, String, ArrayList<String>>{

		@Override
		protected ArrayList<String> doInBackground(String... params) {
			SharedPreferences shared = getSharedPreferences("user", Context.MODE_PRIVATE);
			try {
				// Sends the stored uid and sid as session[uid] and session[sid]; the brackets in
				// the keys are sent unencoded.
				HttpResponse response = 
						HttpKit.reg("https://shop.example/ecmobile/?url=/user/info", "" +
								"session[uid]="+shared.getString("uid", null) +"&session[sid]="+shared.getString("sid", null));
				String info = HttpKit.getData(response);
				Log.i("aaa", "--UserInfoTask="+info);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Returns null and the task has no onPostExecute, so the fetched profile never reaches
			// the fields.
			return null;
		}

	}
}
