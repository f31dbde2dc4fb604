/*
 * Lets the user enter a delivery address and post it to the server. Three cascading spinners pick
 * the region: ProvinceTask loads the children of region 1 at start, choosing a province starts
 * CityTask for that province, and choosing a city starts CountyTask; each selection stores the
 * chosen id in province_id, city_id or county_id. The finish and default buttons validate name,
 * phone and detail before AddressAdd posts the form with the stored session sid and uid. The
 * screen closes only when the server reports success. Every request goes through HttpKit.reg on
 * HttpURL.URL2 plus a route from ToyInterface.
 */
package com.fenrevio.toy.me;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.RegionJSon;
import com.fenrevio.toy.R;
import com.fenrevio.toy.adapter.ProvinceAdapter;
import com.fenrevio.toy.entity.REGIONS;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.http.HttpURL;
import com.fenrevio.toy.http.ToyInterface;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 地址编辑界面
 *
 */
public class AddressEdieActivity extends Activity implements View.OnClickListener {

	// 顶部完成
	private TextView mFinish;

	// 顶部返回
	private ImageView mBank;

	// 默认地址
	private Button mDefault;
	//省市区
	private String id = "1";
	/**
	 * Set by the province listener and read by CityTask and AddressAdd; it stays null until the
	 * first selection, and string concatenation would then send the text "null".
	 */
	private String province_id;
	/**
	 * Set by the city listener and read by CountyTask and AddressAdd.
	 */
	private String city_id;
	/**
	 * Set only by the district listener; AddressAdd sends it as address[district].
	 */
	private String county_id;
	private Spinner province_name;
	private Spinner city_name;
	private Spinner district_name;

	//收货人姓名 详细地址 收货人手机号码
	private EditText mAddress_name;
	private EditText mAddress_detail;
	private EditText mAddress_telNum;
	private ProvinceAdapter mAdapter;
	/**
	 * "0" for a plain save; the default button sets it to "1" before saving, and nothing sets it
	 * back, so a later plain save on the same screen also sends 1.
	 */
	private String default_id="0";

	/**
	 * Each of these three lists is replaced whole by its task's onPostExecute, and the spinner
	 * listeners index into them by position, so a list must always be the one backing the adapter
	 * currently on its spinner.
	 */
	private ArrayList<REGIONS> list_province_name = new ArrayList<REGIONS>();
	private ArrayList<REGIONS> list_city_name = new ArrayList<REGIONS>();
	private ArrayList<REGIONS> list_district_name = new ArrayList<REGIONS>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adderss_edit);
		initViews();
	}

	private void initViews() {
		// 顶部返回
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);

		// 顶部完成
		mFinish = (TextView) findViewById(R.id.top_finish);
		mFinish.setOnClickListener(this);

		mDefault = (Button) findViewById(R.id.add_address_default);
		mDefault.setOnClickListener(this);

		// 收货人姓名
		mAddress_name = (EditText) findViewById(R.id.add_address_name);

		// 收货人电话号码
		mAddress_telNum = (EditText) findViewById(R.id.add_address_telNum);

		mAddress_detail = (EditText) findViewById(R.id.add_address_detail);
		//省市区
		province_name = (Spinner) findViewById(R.id.province_name);
		// The task's result reaches the spinner only in onPostExecute on the main thread, which
		// runs after initViews returns, so the listener below is already attached when the adapter
		// is set.
		new ProvinceTask().execute();
		province_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
				// arg2 is the selected position, used as an index into the list ProvinceTask
				// installed; every new province starts a fresh CityTask, which replaces the city
				// list and its adapter.
				REGIONS mRegions = list_province_name.get(arg2);
				province_id = mRegions.getId();
				new CityTask().execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		city_name = (Spinner) findViewById(R.id.city_name);
		city_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
				REGIONS mRegions = list_city_name.get(arg2);
				city_id = mRegions.getId();
				// Each city choice reloads the districts; the new adapter then sets county_id
				// through the district listener below.
				new CountyTask().execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		district_name = (Spinner) findViewById(R.id.district_name);
		district_name = (Spinner) findViewById(R.id.district_name);
		district_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {
				REGIONS mRegions = list_district_name.get(arg2);
				county_id = mRegions.getId();

			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

	}

	//手机号码验证
	private final String PHONE = "^(((13[0-9])|(15([0-3]|[5-9]))|(18[0,5-9])|(17[0,5-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$";

	// 按键的监听
	@Override
	public void onClick(View v) {

        // PHONE accepts an 11-digit mobile number whose first three digits fit the listed 13x,
        // 15x, 17x and 18x prefixes, or a landline written as 0 plus 2 digits, a dash and 8
        // digits, or 0 plus 3 digits, a dash and 7 digits. For example 13812345678 and
        // 010-12345678 match, 12812345678 does not. The check runs on every click, the back button
        // included.
        Pattern regexP = Pattern.compile(PHONE);
       Matcher matcher = regexP.matcher(mAddress_telNum.getText().toString());
        boolean flagPhone = matcher.matches();

        switch (v.getId()) {
            case R.id.top_bank:
                finish();
                break;

            case R.id.top_finish:
                // Checks run in the order name, phone present, phone format, detail; the first
                // failure shows its toast and nothing is sent.
                if(mAddress_name.getText()!=null&&!mAddress_name.getText().toString().equals("")){
                    if(mAddress_telNum.getText()!=null&&!mAddress_telNum.getText().toString().equals("")){
                        if(flagPhone){
                            if(mAddress_detail.getText()!=null&&!mAddress_detail.getText().toString().equals("")){
                                new AddressAdd().execute();
                            }else{
                                Toast.makeText(AddressEdieActivity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            Toast.makeText(AddressEdieActivity.this, "输入手机号码有误", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(AddressEdieActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(AddressEdieActivity.this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.add_address_default:
                if(mAddress_name.getText()!=null&&!mAddress_name.getText().toString().equals("")){
                    if(mAddress_telNum.getText()!=null&&!mAddress_telNum.getText().toString().equals("")){
                        if(flagPhone){
                            if(mAddress_detail.getText()!=null&&!mAddress_detail.getText().toString().equals("")){
                                // Set before the task starts so that doInBackground reads 1; the
                                // same four checks as the finish case run first.
                                default_id="1";
                                new AddressAdd().execute();

                            }else{
                                Toast.makeText(AddressEdieActivity.this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            Toast.makeText(AddressEdieActivity.this, "输入手机号码有误", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(AddressEdieActivity.this, "请输入电话号码", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(AddressEdieActivity.this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }
    /**
     * Returns "" on success, the server's error_desc when succeed is not "1", and null when the
     * request or JSON parsing throws; onPostExecute turns these into closing the screen, a toast
     * with the server message, or a network-error toast.
     */
    class AddressAdd extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// sid and uid come from the "user" preferences file; a missing key yields null, which
			// concatenation turns into the text null.
			SharedPreferences shar = getSharedPreferences("user", MODE_PRIVATE);
			HttpResponse response;
			try {
				// Free-text fields are URL-encoded as UTF-8 so that characters such as & or = in a
				// name or address cannot split the form body; the region ids are sent unencoded.
				String consignee = URLEncoder.encode(mAddress_name.getText().toString(), "UTF-8");
				String detail = URLEncoder.encode(mAddress_detail.getText().toString(), "UTF-8");
				String telNum = URLEncoder.encode(mAddress_telNum.getText().toString(), "UTF-8");
				// Country is sent as 1, the same id ProvinceTask uses as parent_id; the phone
				// number fills both address[tel] and address[mobile], and zipcode, sign_building
				// and best_time go out empty.
				response = HttpKit.reg(HttpURL.URL2
						+ ToyInterface.ADDRESS_ADD, "session[sid]="+shar.getString("sid", null)+"&session[uid]="+shar.getString("uid", null)+"&address[consignee]="+consignee
				+"&address[country]=1&address[province]="+province_id+"&address[city]="+city_id+"&address[district]="+county_id+"&address[address]="+detail+"&address[zipcode]=&address[tel]="+telNum+"&address[mobile]="+telNum+"&address[sign_building]=&address[best_time]=&address[default_address]="+default_id);
				String data = HttpKit.getData(response);
				Log.i("address", "--addressedit="+data);
				// The reply must have a top-level status object holding succeed; if either is
				// missing, a JSONException is thrown and caught, and the method returns null.
				JSONObject status = new JSONObject(data).getJSONObject("status");
				return status.getString("succeed").equals("1") ? "" : status.getString("error_desc");//保存成功时为空
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached only after one of the caught exceptions.
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(AddressEdieActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				return;
			} else if (!result.equals("")) {
				Toast.makeText(AddressEdieActivity.this, result, Toast.LENGTH_SHORT).show();
				return;
			}
			// Only an empty result, meaning success, gets here and closes the screen.
			finish();
		}
	}
	/**
	 * Fetches the top-level regions, the children of id "1"; after a caught exception the empty
	 * list created first is returned, so the spinner receives an empty adapter.
	 */
	class ProvinceTask extends AsyncTask<String, Integer, ArrayList<REGIONS>> {
		@Override
		protected ArrayList<REGIONS> doInBackground(String... params) {
			ArrayList<REGIONS> list = new ArrayList<REGIONS>();
			try {
				HttpResponse response = HttpKit.reg(HttpURL.URL2
						+ ToyInterface.REGION, "parent_id="+id);
				String data = HttpKit.getData(response);
				Log.i("city", "--city="+data);
				RegionJSon mRegionJSon = new RegionJSon();
				list =mRegionJSon.JsonParsre(data);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return list;
		}
		@Override
		protected void onPostExecute(ArrayList<REGIONS> result) {
			super.onPostExecute(result);
			// The list and a new adapter built over that same list are installed together, so
			// positions reported by the province listener index the right region.
			list_province_name = result;
			Log.i("list", "--list="+list_province_name.size());
			mAdapter = new ProvinceAdapter(AddressEdieActivity.this, list_province_name);
			province_name.setAdapter(mAdapter);
		}
	}
	class CityTask extends AsyncTask<String, Integer, ArrayList<REGIONS>> {
		@Override
		protected ArrayList<REGIONS> doInBackground(String... params) {
			ArrayList<REGIONS> list = new ArrayList<REGIONS>();
			try {
				// province_id is always set here, because this task is only started from the
				// province listener after it stores the id.
				HttpResponse response = HttpKit.reg(HttpURL.URL2
						+ ToyInterface.REGION, "parent_id="+province_id);
				String data = HttpKit.getData(response);
				Log.i("city", "--city="+data);
				RegionJSon mRegionJSon = new RegionJSon();
				list =mRegionJSon.JsonParsre(data);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return list;
		}
		@Override
		protected void onPostExecute(ArrayList<REGIONS> result) {
			super.onPostExecute(result);
			// Swapping the list along with the adapter keeps the city listener's index in step
			// with what the spinner shows.
			list_city_name = result;
			Log.i("list", "--list="+list_province_name.size());
			mAdapter = new ProvinceAdapter(AddressEdieActivity.this, list_city_name);
			city_name.setAdapter(mAdapter);
		}

	}
	class CountyTask extends AsyncTask<String, Integer, ArrayList<REGIONS>> {

		@Override
		protected ArrayList<REGIONS> doInBackground(String... params) {
			ArrayList<REGIONS> list = new ArrayList<REGIONS>();
			try {
				HttpResponse response = HttpKit.reg(HttpURL.URL2
						+ ToyInterface.REGION, "parent_id="+city_id);
				String data = HttpKit.getData(response);
				Log.i("city", "--city="+data);
				RegionJSon mRegionJSon = new RegionJSon();
				list =mRegionJSon.JsonParsre(data);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return list;
		}
		@Override
		protected void onPostExecute(ArrayList<REGIONS> result) {
			super.onPostExecute(result);
			// Replacing the district list together with its adapter keeps the district listener's
			// index valid.
			list_district_name = result;
			Log.i("list", "--list="+list_province_name.size());
			mAdapter = new ProvinceAdapter(AddressEdieActivity.this, list_district_name);
			district_name.setAdapter(mAdapter);
		}

	}


}
