/*
 * Shows the signed-in user's shipping addresses fetched from the shop server, and lets the user
 * pick, edit, add or delete one. Each load runs AddressList in the background with the uid and sid
 * stored in the "user" preferences. If the first returned entry has user_id "0", LoginTask signs
 * in again with the stored username and password, saves the new session and reloads the list. The
 * launching intent's action decides what a tap does: "ORDRE_COFIRM" hands the name and address
 * back to the caller, while a null action opens RecomposeActivity with the full address. A long
 * press confirms deletion through AddressDeleteTask, which reloads when done, and onRestart also
 * reloads.
 */
package com.fenrevio.toy.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.AddressJSON;
import com.fenrevio.toy.JsonParser.LoginJSON;
import com.fenrevio.toy.R;
import com.fenrevio.toy.adapter.AddressAdapter;
import com.fenrevio.toy.entity.AddressManager;
import com.fenrevio.toy.entity.User;
import com.fenrevio.toy.http.HttpKit;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class AddressManagerActivity extends Activity implements View.OnClickListener {
	
	private ImageView mBank;
	private TextView mEdit;
	private ListView mListView;
	private AddressAdapter mAdapter;
	private SharedPreferences shared;
	private User user;
	/**
	 * Rows currently shown, replaced by each successful AddressList. Both click handlers index
	 * into it by list position, so it must stay the same list the adapter was built from.
	 */
	private ArrayList<AddressManager> mList;
	/**
	 * Intent action captured in onCreate. Null means plain management mode, and "ORDRE_COFIRM"
	 * means an address is being picked for the caller.
	 */
	private String action=null;
	/**
	 * One builder is reused by every long press. Its message and both buttons are set again each
	 * time before show().
	 */
	private AlertDialog.Builder builder;
	/**
	 * Id of the row from the most recent long press. AddressDeleteTask reads it later, when the
	 * user confirms the dialog.
	 */
	private String address_id = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_manager);
		Intent intent = getIntent();
		action=intent.getAction();
		initViews();
		builder = new AlertDialog.Builder(this);
		// First load. Later reloads come from onRestart, a finished delete and a successful
		// re-login.
		new AddressList().execute();
	}
	
	private void initViews() {
		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(this);
		mEdit = (TextView) findViewById(R.id.top_edit);
		mEdit.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.address_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A non-null action other than "ORDRE_COFIRM", including an empty string, matches
				// neither branch, so the tap does nothing.
				if (action != null) {
					if (action.equals("ORDRE_COFIRM")) {
						AddressManager address= mList.get(position);
						Intent intent = new Intent(); 
						intent.putExtra("name", address.getConsignee());
						intent.putExtra("address", address.getAddress());
						// The starting activity gets these two extras through its result callback,
						// and finish() returns to it at once.
						setResult(RESULT_OK,intent);
						finish();
						}
				}else {
					if (action == null || action.equals("")) {
						AddressManager address=new AddressManager();
						address=mList.get(position);
						Intent intent = new Intent(); 
						// Hands every displayed field to RecomposeActivity under the keys it
						// reads. The mobile number comes from getTle().
						intent.putExtra("id",address.getId());
						intent.putExtra("consignee", address.getConsignee());
						intent.putExtra("address", address.getAddress());
						intent.putExtra("mobile", address.getTle());
						intent.putExtra("province", address.getProvince_name());
						intent.putExtra("city", address.getCity_name());
						intent.putExtra("district",address.getDistrict_name());
						intent.setClass(AddressManagerActivity.this, RecomposeActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				AddressManager address=new AddressManager();
				address=mList.get(position);
				// Kept in a field because the dialog's confirm callback runs later, after this
				// method has returned.
				address_id=address.getId();
				builder.setMessage("是否删除地址");  
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
	            @Override  
	            public void onClick(DialogInterface dialog, int which) {
	            	new AddressDeleteTask().execute();
	                dialog.dismiss();  
	            	}  
	            });  
	  
	            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
	                public void onClick(DialogInterface dialog, int which) {  
	                    dialog.dismiss();  
	                }  
	            });  
	               
	            builder.show(); 
				// Returning true consumes the long press, so the normal item click does not also
				// fire.
				return true;
			}
		});
	
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads so the list matches the server after returning from any other screen.
		new AddressList().execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bank:
			finish();
			break;
		case R.id.top_edit:
			Intent intent = new Intent();
			// Opens the editor with no extras. Whatever it saves shows up through the onRestart
			// reload.
			intent.setClass(this, AddressEdieActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	class AddressList extends AsyncTask<String, Integer, ArrayList<AddressManager>> {

		/**
		 * Stays null when any request or parse step throws, and onPostExecute reports that as a
		 * network error.
		 */
		ArrayList<AddressManager> list = null;
		
		@Override
		protected ArrayList<AddressManager> doInBackground(String... arg0) {
			shared = getSharedPreferences("user", Context.MODE_PRIVATE);
			StringBuffer sb = new StringBuffer();
			// With uid "42" and sid "abc", the body is "session[uid]=42&session[sid]=abc". A
			// missing preference is appended as the text "null", because StringBuffer.append
			// writes a null String that way.
			sb.append("session[uid]=").append(shared.getString("uid", null))
			.append("&").append("session[sid]=").append(shared.getString("sid", null));
			try {
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/?url=/address/list", sb.toString());
				Log.i("addresssid", String.valueOf(shared.getString("uid", null)));
				String data = HttpKit.getData(response);
				AddressJSON json = new AddressJSON();
				list= json.JsonParser(data);
				Log.i("address", "--addresslist="+data);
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
		protected void onPostExecute(ArrayList<AddressManager> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(AddressManagerActivity.this, "网络错误", Toast.LENGTH_LONG).show();
				return;
			}
			mList = result;
			// A user_id of "0" on the first entry is the signal to sign in again. The adapter is
			// not rebuilt here; the list appears once LoginTask finishes and reloads.
			if (result != null && result.size() != 0 && "0".equals(result.get(0).getUser_id())) {
				shared = getSharedPreferences("user", Context.MODE_PRIVATE);
				// Missing credentials default to empty strings. Username is passed first and
				// password second, which is the order doInBackground reads them.
				new LoginTask().execute(shared.getString("username", ""),shared.getString("passWord", ""));
			} else {
				mAdapter = new AddressAdapter(AddressManagerActivity.this, mList);
				mListView.setAdapter(mAdapter);
			}
		}
		
	}
	
	class LoginTask extends AsyncTask<String, Integer, User> {
		String userName = null;
		String passWord = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected User doInBackground(String... params) {
			userName = params[0];
			passWord = params[1];
			
			try {
				// Both values are URL-encoded, so characters such as & or = in a name or password
				// do not split the form fields.
				HttpResponse response = HttpKit.reg("https://shop.example/ecmobile/?url=/user/signin", "name="+URLEncoder.encode(userName, "UTF-8")+"&password="+URLEncoder.encode(passWord, "UTF-8"));
				String data = HttpKit.getData(response);
				Log.i("login", "--login="+data);
				LoginJSON json=new LoginJSON();
				// Also stores the parsed user in the activity's user field.
				user= json.JsonParser(data);
				return user;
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
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			// Only a succeed value of "1" saves the session. Any other non-null value does
			// nothing, while a null result or null succeed shows the network error.
			if (result != null && result.getSucceed() != null) {
				if (result.getSucceed().equals("1")) {
					SharedPreferences shared = getSharedPreferences("user", Context.MODE_PRIVATE );
					SharedPreferences.Editor editor = shared.edit();
					editor.putBoolean("login", true);
					editor.putString("username", result.getUser_name());
					editor.putString("sid", result.getSid());
					editor.putString("uid", result.getUid());
					editor.putString("user_id", result.getUser_id());
					editor.putString("pcode", result.getPcode());
					// The password comes from the task parameters, so a later re-login can reuse
					// it.
					editor.putString("passWord", passWord);
					editor.commit();
					// Starts only after the new uid and sid are written, so the reload sends the
					// fresh session.
					new AddressList().execute();
				}
			} else {
				Toast.makeText(AddressManagerActivity.this, "网络错误", Toast.LENGTH_LONG).show();
			}
		}
		
	}
	
	class AddressDeleteTask extends AsyncTask<String, Integer, String>{
		
		@Override
		protected String doInBackground(String... arg0) {
			SharedPreferences shared = getSharedPreferences("user", Context.MODE_PRIVATE);
			try {
				// Sends the session plus the address_id from the last long press. The reply is
				// only logged.
				HttpResponse response=HttpKit.reg("https://shop.example/ecmobile/?url=/address/delete", "session[uid]="+shared.getString("uid", null)+"&session[sid]="+shared.getString("sid", null)+"&address_id="+address_id);
				String address_delete=HttpKit.getData(response);
				Log.i("delete","--delete="+address_delete);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Always returns null, so onPostExecute reloads whether or not the delete succeeded.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			new AddressList().execute();
		}
		
	}

}
