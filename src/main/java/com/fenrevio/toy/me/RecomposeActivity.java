/*
 * Edits an existing shipping address. The launching intent's extras fill the name, phone and
 * detail fields, and each of the three region spinners starts with a one-entry list holding the
 * saved name. ProvinceTask then fetches the top-level regions, finds the saved province, records
 * its id and starts CityTask, which does the same for the city and then starts CountyTask for the
 * district. The spinner selection listeners also rewrite province_id, city_id and county_id and
 * restart the next lookup down. AddressUpdate posts those ids with the text fields once the finish
 * or default button passes validation, and closes the screen when the server reports success.
 */
package com.fenrevio.toy.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class RecomposeActivity extends Activity implements OnClickListener{
	
	private ImageView mBank;
	private TextView mFinish;
	private Button mDefault;
	private EditText mAddress_name;
	private EditText mAddress_telNum;
	private EditText mAddress_detail;
	
	private Spinner province_name,city_name,district_name;
	private ProvinceAdapter mAdapter;
	/**
	 * Parent id that ProvinceTask sends to get the top-level regions.
	 */
	private String id="1";
	/**
	 * Sent as address[default_address]; it starts at "0" and becomes "1" only in the default
	 * button's branch, and it then stays "1" for any later save from this screen.
	 */
	private String default_id="0";
	/**
	 * Each list starts as a one-entry placeholder built in onCreate and is then replaced by a task
	 * result; the selection listeners index these lists by spinner position, so each list must be
	 * the one its spinner's adapter was built from.
	 */
	private ArrayList<REGIONS> list_province_name=new ArrayList<REGIONS>();
	private ArrayList<REGIONS> list_city_name=new ArrayList<REGIONS>();
	private ArrayList<REGIONS> list_district_name=new ArrayList<REGIONS>();
	private Intent intent;
	
	/**
	 * Region ids posted by AddressUpdate; the tasks set them when a loaded name matches the
	 * intent's saved name, and the selection listeners set them when the user picks an entry.
	 */
	private String province_id;
	private String city_id;
	private String county_id;
	
	
	/**
	 * onClick requires a full match. Mobile numbers are 11 digits with one of the listed prefixes,
	 * so "13812345678" passes. Landlines need a 3-digit area code with 8 digits or a 4-digit one
	 * with 7 digits, so "010-12345678" passes and "010-1234567" fails.
	 */
	private final String PHONE = 
			"^(((13[0-9])|(15([0-3]|[5-9]))|(18[0,5-9])|(17[0,5-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$";
    private final String EMAIL = 
    		"^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    

	/**
	 * initViews must run first, because the extras are written straight into the views it binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_recompose);
		
		initViews();
		
		intent = getIntent();
		intent.getStringExtra("id");
		Log.i("id", "--update_id"+intent.getStringExtra("id"));
		
		mAddress_name.setText(intent.getStringExtra("consignee"));
		mAddress_detail.setText(intent.getStringExtra("address"));
		mAddress_telNum.setText(intent.getStringExtra("mobile"));
		intent.getStringExtra("province");
		intent.getStringExtra("city");
		intent.getStringExtra("district");
		
		// Show the saved regions until the full lists are loaded
		REGIONS regions_01=new REGIONS();
		regions_01.setName(intent.getStringExtra("province"));
		list_province_name.add(regions_01);
		
		REGIONS regions_02=new REGIONS();
		regions_02.setName(intent.getStringExtra("city"));
		list_city_name.add(regions_02);
		
		REGIONS regions_03=new REGIONS();
		regions_03.setName(intent.getStringExtra("district"));
		list_district_name.add(regions_03);
		
		// Each spinner gets its own adapter. mAdapter ends up holding the district adapter and is
		// reassigned whenever a loaded list is swapped in.
		mAdapter = new ProvinceAdapter(this,list_province_name);
		province_name.setAdapter(mAdapter);
		
		mAdapter = new ProvinceAdapter(this,list_city_name);
		city_name.setAdapter(mAdapter);

		mAdapter = new ProvinceAdapter(this,list_district_name);
		district_name.setAdapter(mAdapter);
		
		// Starts the province, then city, then district lookup chain; each step is started from
		// the previous task's onPostExecute.
		new ProvinceTask().execute();
		
	}

	/**
	 * Binds the views and registers this activity as the click handler for the back, finish and
	 * default controls. It also adds listeners that keep the three region ids in step with the
	 * spinners.
	 */
	private void initViews() {
		mBank=(ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		
		mFinish=(TextView) findViewById(R.id.top_finish);
		mFinish.setOnClickListener(this);
		
		mDefault=(Button) findViewById(R.id.add_address_default);
		mDefault.setOnClickListener(this);
		
		mAddress_name=(EditText) findViewById(R.id.add_address_name);
		mAddress_telNum=(EditText) findViewById(R.id.add_address_telNum);
		mAddress_detail=(EditText) findViewById(R.id.add_address_detail);
		
		province_name=(Spinner) findViewById(R.id.province_name);
		province_name.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swap in the loaded province list when the spinner is opened
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					// ProvinceTask replaces list_province_name but never sets an adapter itself.
					// The loaded provinces reach this spinner only here, so until it is touched it
					// keeps showing the placeholder.
					mAdapter = new ProvinceAdapter(RecomposeActivity.this,list_province_name);
					province_name.setAdapter(mAdapter);
					
					
				}
				// Returning false leaves the touch unconsumed, so the spinner still opens its
				// dropdown.
				return false;
			}
		});
		
		province_name.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The size check stops get(arg2) from throwing on an empty list; province_id then
				// keeps its earlier value.
				if (list_province_name.size()!=0) {
					REGIONS regions=list_province_name.get(arg2);
					province_id=regions.getId();
					
				}
				
				// A selection with a known province id starts a new CityTask, which replaces the
				// city list and in turn can start a district lookup.
				if (province_id!=null) {
					new CityTask().execute();
					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		city_name=(Spinner) findViewById(R.id.city_name);
		city_name.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the city spinner's position. It indexes list_city_name because CityTask
				// sets this list and builds the spinner's adapter from it together.
				REGIONS regions=list_city_name.get(arg2);
				city_id=regions.getId();
				
				if (city_id!=null) {
					new CountyTask().execute();
					
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		
		district_name=(Spinner) findViewById(R.id.district_name);
		district_name.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Districts are the last level, so a selection only records the id for the save
				// request.
				REGIONS regions=list_district_name.get(arg2);
				county_id=regions.getId();
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		
	}

	/**
	 * The phone pattern is checked on every click, even for the back button. The finish and
	 * default branches run the same checks in the same order: name present, phone present, phone
	 * matches PHONE, detail present. The first check that fails shows a toast and nothing is sent.
	 */
	@Override
	public void onClick(View v) {
		Pattern regexP = Pattern.compile(PHONE);
        Matcher matcher = regexP.matcher(mAddress_telNum.getText().toString());
        boolean flagPhone = matcher.matches();
        
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		case R.id.top_finish:
			if (mAddress_name.getText()==null||mAddress_name.getText().toString().equals("")) {
				Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
				return;
			}else if (mAddress_telNum.getText()==null||mAddress_telNum.getText().toString().equals("")) {
				Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
				return;
			}else if (!flagPhone){
				Toast.makeText(this, "输入手机号码有误", Toast.LENGTH_LONG).show();
				break;
			}else if (mAddress_detail.getText()==null||mAddress_detail.getText().toString().equals("")) {
				Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
				return;
			}else {
				new AddressUpdate().execute();
				
			}
			
			
			break;
		case R.id.add_address_default:
			if (mAddress_name.getText()==null||mAddress_name.getText().toString().equals("")) {
				Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
				return;
			}else if (mAddress_telNum.getText()==null||mAddress_telNum.getText().toString().equals("")) {
				Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
				return;
			}else if (!flagPhone){
				Toast.makeText(this, "输入手机号码有误", Toast.LENGTH_LONG).show();
				break;
			}else if (mAddress_detail.getText()==null||mAddress_detail.getText().toString().equals("")) {
				Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
				return;
			}else {
				// Set before starting the task, so this request marks the address as default.
				default_id="1";
				new AddressUpdate().execute();
				
				
			}
			
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Form-encodes user text as UTF-8 so characters such as & or = cannot split the request body.
	 * If the encoding throws, the raw value is returned.
	 */
	private static String formEncode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	/**
	 * Returns "" on success, the server's error_desc when succeed is not "1", and null when the
	 * request or JSON parsing throws. onPostExecute maps these to closing the screen, a toast with
	 * the server message, or a generic error toast.
	 */
	class AddressUpdate extends AsyncTask<String, Integer, String>{


		@Override
		protected String doInBackground(String... params) {
			// The session sid and uid come from the "user" preferences file written elsewhere in
			// the app.
			SharedPreferences shared=getSharedPreferences("user", Context.MODE_PRIVATE);
			String sid=shared.getString("sid", null);
			String uid=shared.getString("uid", null);

			try {
				// The address id comes from the intent's "id" extra and the country is fixed at
				// "1". The phone field is sent as both tel and mobile, and zipcode, sign_building
				// and best_time are sent empty.
				HttpResponse response=HttpKit.reg("https://shop.example/ecmobile/?url=/address/update"
						, "session[sid]="+sid+"&session[uid]="+uid+"&address_id="+intent.getStringExtra("id")+"&address[consignee]="+formEncode(mAddress_name.getText().toString())+"&address[country]="+"1"
						+"&address[province]="+province_id+"&address[city]="+city_id+"&address[district]="+county_id
						+"&address[address]="+formEncode(mAddress_detail.getText().toString())+"&address[zipcode]="+""+"&address[tel]="+formEncode(mAddress_telNum.getText().toString())
						+"&address[mobile]="+formEncode(mAddress_telNum.getText().toString())+"&address[sign_building]="
						+"&address[best_time]="+"&address[default_address]="+default_id);
				String data=HttpKit.getData(response);
				Log.i("address", "--addressedit="+data);
				// The reply is expected to carry a status object with a succeed field and, on
				// failure, an error_desc.
				JSONObject status = new JSONObject(data).getJSONObject("status");
				return status.getString("succeed").equals("1") ? "" : status.getString("error_desc");//保存成功时为空

				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(RecomposeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
				return;
			} else if (!result.equals("")) {
				Toast.makeText(RecomposeActivity.this, result, Toast.LENGTH_SHORT).show();
				return;
			}
			finish();
		}
		
		
		
	}
	
	/**
	 * Loads the child regions of province_id. If a request or parse exception is caught, it
	 * returns the empty list it created, not null.
	 */
	class CityTask extends AsyncTask<String, Integer, ArrayList<REGIONS>>{

		@Override
		protected ArrayList<REGIONS> doInBackground(String... params) {
			ArrayList<REGIONS> list=new ArrayList<REGIONS>();
		
			try {
				HttpResponse response=HttpKit.reg("https://shop.example/ecmobile/?url=/region", "parent_id="+province_id);
				String data=HttpKit.getData(response);
				Log.i("city", "--city="+data);
				
				RegionJSon regionJSon=new RegionJSon();
				try {
					list=regionJSon.JsonParsre(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			return list;
		}
		

		

		@Override
		protected void onPostExecute(ArrayList<REGIONS> result) {
			super.onPostExecute(result);
			// The loop matches on the intent's saved city name and takes that entry's id. Moving
			// the entry to index 0 makes it the spinner's first and initially shown item.
			list_city_name=result;
			
			// Move the saved city to the front and load its districts
			for (int i = 0; i < list_city_name.size(); i++) {
				REGIONS regions=list_city_name.get(i);
				if (regions.getName().equals(intent.getStringExtra("city"))) {
					city_id=regions.getId();
					list_city_name.remove(i);
					list_city_name.add(0, regions);
					
					new CountyTask().execute();
				}
			}
			
			// The adapter is rebuilt from the new list so that spinner positions line up with
			// list_city_name for the selection listener.
			mAdapter = new ProvinceAdapter(RecomposeActivity.this,list_city_name);
			city_name.setAdapter(mAdapter);
			
		

		}
		
		

	}
	
/**
 * Loads the districts under city_id the same way CityTask loads cities. Nothing is chained after
 * it.
 */
class CountyTask extends AsyncTask<String, Integer, ArrayList<REGIONS>>{

	@Override
	protected ArrayList<REGIONS> doInBackground(String... params) {
		ArrayList<REGIONS> list=new ArrayList<REGIONS>();
		
		try {
			HttpResponse response=HttpKit.reg("https://shop.example/ecmobile/?url=/region", "parent_id="+city_id);
			String data=HttpKit.getData(response);
			
			RegionJSon regionJSon=new RegionJSon();
			try {
				list=regionJSon.JsonParsre(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		return list;
	}
	

	

	@Override
	protected void onPostExecute(ArrayList<REGIONS> result) {
		super.onPostExecute(result);
		list_district_name=result;
		
		// Move the saved district to the front
		for (int i = 0; i < list_district_name.size(); i++) {
			REGIONS regions=list_district_name.get(i);
			if (regions.getName().equals(intent.getStringExtra("district"))) {
				// Matching the saved district sets county_id before the spinner is refreshed, so a
				// save without touching the district spinner still sends it.
				county_id=regions.getId();
				list_district_name.remove(i);
				list_district_name.add(0, regions);
			}
			
		}
		
		
		mAdapter = new ProvinceAdapter(RecomposeActivity.this,list_district_name);
		district_name.setAdapter(mAdapter);
		
	

	}
	
	

}

/**
 * Loads the regions whose parent is id ("1"). Its result handler updates the province list and id
 * and starts CityTask, but leaves the province spinner's adapter to the touch listener.
 */
class ProvinceTask extends AsyncTask<String, Integer, ArrayList<REGIONS>>{

	@Override
	protected ArrayList<REGIONS> doInBackground(String... params) {
		ArrayList<REGIONS> list=new ArrayList<REGIONS>();
		
		try {
			HttpResponse response=HttpKit.reg("https://shop.example/ecmobile/?url=/region", "parent_id="+id);
			String data=HttpKit.getData(response);
			Log.i("city", "--city="+data);
			
			RegionJSon regionJSon=new RegionJSon();
			try {
				list=regionJSon.JsonParsre(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		return list;
	}
	

	

	@Override
	protected void onPostExecute(ArrayList<REGIONS> result) {
		super.onPostExecute(result);
		list_province_name=result;
		
		// Move the saved province to the front and load its cities
		for (int i = 0; i < list_province_name.size(); i++) {
			REGIONS regions=list_province_name.get(i);
			if (regions.getName().equals(intent.getStringExtra("province"))) {
				province_id=regions.getId();
				list_province_name.remove(i);
				list_province_name.add(0, regions);
				new CityTask().execute();
			}
		}
		

	}
	
	

}

}
