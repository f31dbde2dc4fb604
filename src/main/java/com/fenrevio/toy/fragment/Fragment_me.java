/*
 * Shows the account page: a header that switches between a logged-out and a logged-in panel, order
 * shortcuts, and links to the other account screens. onCreateView inflates the layout.
 * onActivityCreated then derives the per-user avatar path, binds the widgets and calls initLogin,
 * so the widgets are usable only after that point. Tapping the avatar while logged in opens a
 * gallery picker whose result goes to the system crop activity and then back here, where the
 * cropped bitmap is shown, written to the avatar path and uploaded on a background thread. Each
 * logged-in refresh also starts a task that fetches the user's coin count and writes it into a
 * text view.
 */
package com.fenrevio.toy.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrevio.toy.AboutActivity;
import com.fenrevio.toy.LoginActivity;
import com.fenrevio.toy.MainActivity;
import com.fenrevio.toy.MyBuyToysActivity;
import com.fenrevio.toy.MyPubShopActivity;
import com.fenrevio.toy.R;
import com.fenrevio.toy.UserMessageActivity;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.me.AddressManagerActivity;
import com.fenrevio.toy.me.AllOrderActivity;
import com.fenrevio.toy.me.CustomSerivceActivity;
import com.fenrevio.toy.me.IncomeActivity;
import com.fenrevio.toy.me.MessageActivity;
import com.fenrevio.toy.me.WaitPayActivity;
import com.fenrevio.toy.me.WaitShipActivity;
import com.fenrevio.toy.me.WaitShippedActivity;
import com.fenrevio.toy.util.Base64;
import com.fenrevio.toy.util.BitMap;
import com.fenrevio.toy.util.CommonUtils;
import com.fenrevio.toy.util.FileImageUpload;
import com.fenrevio.toy.util.ImageUtil;
import com.fenrevio.toy.widget.CustomImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人管理
 *
 */
public class Fragment_me extends Fragment implements View.OnClickListener {

    private RelativeLayout mLogin, mLoginBefor;
    private LinearLayout mAddressManager, mIncome, mAbout,mBuyToys;
    private Button mWaitPay, mWaitShip, mWaitReceiver, mAllOrder;
    private TextView mExit, mUsername;
    private LinearLayout mMassage, mService, mLoginAfter;
    private CustomImageView mHead;
    /**
     * Kept from onCreateView so that onActivityCreated can look up the child widgets in it.
     */
    public View view;
    private String user_id;
    /**
     * Last cropped avatar bitmap, set by setPicToView; UploadTask encodes this field rather than
     * taking a parameter.
     */
    Bitmap photo;
    /**
     * Static, so it is shared by every instance; null until GetHand first runs, then recomputed
     * from the stored user_id each time GetHand is called.
     */
    public static String mImagePath = null;
    /**
     * File handed to the uploader after a crop; the take-photo result branch also crops from it,
     * so it must point at the image file by then.
     */
    File tempFile;
    /**
     * The three photo request codes and the login code 18 are distinct so onActivityResult can
     * tell the results apart.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 101;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 102;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 103;// 结果
	private TextView myHuiCoinsTextView;
	private LinearLayout mPubShop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_me, container, false);
        return view;
    }

    /**
     * Binds each widget once and registers this fragment as the click listener for every tappable
     * one; it reads from the inflated view, so it must run after onCreateView. The coin text view
     * is bound but not clickable.
     */
    private void initViews(View view) {
        mLogin = (RelativeLayout) view.findViewById(R.id.me_login);
        mLogin.setOnClickListener(this);
        mUsername = (TextView) view.findViewById(R.id.me_username);
        mHead = (CustomImageView) view.findViewById(R.id.me_head);
        mHead.setOnClickListener(this);
        mLoginBefor = (RelativeLayout) view.findViewById(R.id.login_befor);
        mLoginAfter = (LinearLayout) view.findViewById(R.id.login_after);
        mWaitPay = (Button) view.findViewById(R.id.me_wait_pay);
        mWaitPay.setOnClickListener(this);
        mWaitShip = (Button) view.findViewById(R.id.me_wait_ship);
        mWaitShip.setOnClickListener(this);
        mWaitReceiver = (Button) view.findViewById(R.id.me_shopped);
        mWaitReceiver.setOnClickListener(this);
        mAllOrder = (Button) view.findViewById(R.id.me_all_order);
        mAllOrder.setOnClickListener(this);
        mAddressManager = (LinearLayout) view
                .findViewById(R.id.me_address_manager);
        mAddressManager.setOnClickListener(this);
        mIncome = (LinearLayout) view.findViewById(R.id.me_income);
        mIncome.setOnClickListener(this);
        mMassage = (LinearLayout) view.findViewById(R.id.me_massage);
        mMassage.setOnClickListener(this);
        mService = (LinearLayout) view.findViewById(R.id.me_custom_service);
        mService.setOnClickListener(this);
        mAbout = (LinearLayout) view.findViewById(R.id.me_about);
        mAbout.setOnClickListener(this);
        mExit = (TextView) view.findViewById(R.id.me_exit);
        mExit.setOnClickListener(this);
        mPubShop = (LinearLayout) view.findViewById(R.id.me_pubshop);
        mPubShop.setOnClickListener(this);
        mBuyToys = (LinearLayout) view.findViewById(R.id.me_buytoys);
        mBuyToys.setOnClickListener(this);
        
        myHuiCoinsTextView=(TextView) view.findViewById(R.id.myHuiCoinsTextView);
    }

    /**
     * One Intent is reused and retargeted per id. The header and avatar branches test the static
     * MainActivity.login flag, while initLogin reads the stored preference. Login is started with
     * request code 18 so that its return triggers initLogin.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.me_pubshop:
                intent.setClass(getActivity(), MyPubShopActivity.class);
                startActivity(intent);
                break;
            case R.id.me_buytoys:
                intent.setClass(getActivity(), MyBuyToysActivity.class);
                startActivity(intent);
                break;
            case R.id.me_login: {
                if (MainActivity.login) {
                    intent.setClass(getActivity(), UserMessageActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 18);
                }
            }
            break;
            case R.id.me_head: {
                if (MainActivity.login) {
                    showDialog();
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 18);
                }
            }
            break;
            case R.id.me_wait_pay:
                intent.setClass(getActivity(), WaitPayActivity.class);
                startActivity(intent);
                break;
            case R.id.me_wait_ship:
                intent.setClass(getActivity(), WaitShipActivity.class);
                startActivity(intent);
                break;
            case R.id.me_shopped:
                intent.setClass(getActivity(), WaitShippedActivity.class);
                startActivity(intent);
                break;
            case R.id.me_all_order:
                intent.setClass(getActivity(), AllOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.me_address_manager:
                intent.setClass(getActivity(), AddressManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.me_income:
                intent.setClass(getActivity(), IncomeActivity.class);
                startActivity(intent);
                break;
            case R.id.me_massage:
                intent.setClass(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.me_custom_service:
                intent.setClass(getActivity(), CustomSerivceActivity.class);
                startActivity(intent);
                break;
            case R.id.me_about:
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            // Clears the stored username and password to empty strings and sets the login flag
            // false, both in preferences and in the static field. commit writes synchronously, so
            // initLogin, which reads the same preferences right after, sees the logged-out state
            // and shows the logged-out panel.
            case R.id.me_exit:
                SharedPreferences.Editor editor = MainActivity.shared.edit();
                editor.putString("username", "");
                editor.putString("passWord", "");
                editor.putBoolean("login", false);
                editor.commit();
                MainActivity.login = false;
                initLogin();
                Log.i("exit", "--eixt=");
                break;
            default:
                break;
        }
    }

    /**
     * The dialog offers only a negative button, for the album. That button starts an ACTION_PICK
     * over external images; its result arrives under PHOTO_REQUEST_GALLERY.
     */
    private void showDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("头像设置")
                .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                    }
                }).show();
    }

    /**
     * Routes results by request code only; resultCode is not consulted. Each photo branch passes
     * 150, so the crop is 150 by 150 pixels.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO: {
                startPhotoZoom(Uri.fromFile(tempFile), 150);
            }
            break;
            case PHOTO_REQUEST_GALLERY: {
                // A pick that returns no Intent, such as one closed without a choice, starts no
                // crop.
                if (data != null) {
                    startPhotoZoom(data.getData(), 150);
                }
            }
            break;
            case PHOTO_REQUEST_CUT: {

                // The path is recomputed first because the stored user_id may have changed since
                // the view was created, such as after logging in from this page.
                GetHand();
                tempFile = new File(mImagePath);
                if (data != null) {
                    // setPicToView writes the bitmap to mImagePath on the main thread before the
                    // thread starts, so the uploader reads a file that has already been written.
                    // The upload then runs off the main thread, as Android requires for network
                    // calls.
                    setPicToView(data);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileImageUpload fileImageUpload = new FileImageUpload(
                                    getActivity(), tempFile, "https://api.example/ecmobile/controller/upload.php", mImagePath);
                            fileImageUpload.uploadFile();
                        }
                    }).start();
                }
            }
            break;
            // Return from the login screen started in onClick; the header is refreshed whatever
            // the outcome.
            case 18:
                initLogin();
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns the photo field into bytes with BitMap.Bitmap2Bytes, Base64-encodes them into a
     * goods_img form field, posts it through HttpKit.reg and logs the reply. Network errors are
     * printed, and the result is always null.
     */
    @SuppressLint("SdCardPath")
    class UploadTask extends AsyncTask<String, Integer, FileImageUpload> {

        @Override
        protected FileImageUpload doInBackground(String... params) {
            String hand = Base64.encode(BitMap.Bitmap2Bytes(photo));
            HttpResponse response;
            try {
                response = HttpKit.reg("https://api.example/ecmobile/controller/upload.php", "goods_img="
                        + hand + "&user_name=" + "1111111");
                String data = HttpKit.getData(response);
                Log.i("upload", "--upload=" + data);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(FileImageUpload result) {
            super.onPostExecute(result);

        }
    }

    /**
     * With return-data set, the crop activity puts the bitmap in the result extras under "data".
     * If there are no extras, neither the avatar nor the file changes.
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            photo = bundle.getParcelable("data");
            mHead.setBitmap(photo);
            saveBitmap(photo, mImagePath);
        }
    }
    /**
     * 保存bitmap
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        File f = new File(path);

        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        if (!f.exists()) {
            boolean isCreate = f.exists();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // The stream is flushed and closed only when compress reports success.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
                fOut.flush();
                fOut.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }


    /**
     * Uses size for both output dimensions together with a 1:1 aspect, so 150 yields a 150 by 150
     * square. return-data makes the cropped bitmap come back inside the result Intent, where
     * setPicToView reads it.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
// crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
// outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: GetHand sets mImagePath, initViews binds the widgets, and initLogin
        // then uses both.
        super.onActivityCreated(savedInstanceState);
        GetHand();
        initViews(view);
        initLogin();
    }

    /**
     * Decides from the stored "login" preference, not from MainActivity.login. When logged in, it
     * starts the coin fetch, shows the username and loads the avatar. The avatar comes from the
     * saved file scaled by ImageUtil.getSmallBitmap to 150 if that file exists; otherwise it is
     * LoginActivity.mBitmap when that is non-null, or the default drawable.
     */
    public void initLogin() {
        boolean login = MainActivity.shared.getBoolean("login", false);

        if (login) {
        	  new MyHuiCoinsTask().execute();
            mLoginBefor.setVisibility(View.GONE);
            mLoginAfter.setVisibility(View.VISIBLE);
            mUsername
                    .setText(MainActivity.shared.getString("username", null));
            GetHand();
            File file = new File(mImagePath);
            if (file.exists()) {
                mHead.setBitmap(ImageUtil.getSmallBitmap(mImagePath, 150));
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.me_login);
                mHead.setBitmap(LoginActivity.mBitmap != null ? LoginActivity.mBitmap
                        : bitmap);
            }
        } else if (login == false) {
            mLoginAfter.setVisibility(View.GONE);
            mLoginBefor.setVisibility(View.VISIBLE);
            mUsername.setText("登录");
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.me_login);
            mHead.setBitmap(bmp);
        }
    }

    /**
     * Returns the external storage root when the media is mounted, and an empty string otherwise.
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        String path = "";
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            path = sdDir.toString();

        }
        return path;

    }

    /**
     * Builds the avatar path from the storage root and user_id. With root "/sdcard" and user_id
     * "42" the path is "/sdcard/toy/42.png". A missing user_id concatenates as "null", giving
     * "null.png".
     */
    public void GetHand() {
        user_id = MainActivity.shared.getString("user_id", null);
        mImagePath = getSDPath() + "/toy/" + user_id + ".png";

    }
    
    
    /**
     * Posts the value stored under "uid" (not "user_id") as user_id to the coin endpoint. It
     * returns the response body, or null when an IO error is caught.
     */
    class MyHuiCoinsTask extends AsyncTask<String, Integer, String>{
    	
    	public MyHuiCoinsTask() {
    		super();
    	}

		@Override
    	protected String doInBackground(String... params) {
    		String data=null;
			try {
				HttpResponse response = HttpKit.reg("https://api.example:8888/wanju/users/getGoldByUser.slh", "user_id="+MainActivity.shared.getString("uid", ""));
				data=HttpKit.getData(response);
				Log.i("huiconis", MainActivity.shared.getString("uid", "")+"--huiconis="+data);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			}
    		return data;
    	}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// request failed, nothing to show
			if (result == null) {
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(result);
				int status=jsonObject.getInt("status");
				if(status==0) {
					int myHuiCoins=0;
					if(!CommonUtils.jsonIsNull(jsonObject, "data")){
						myHuiCoins=jsonObject.getInt("data");
					}
					myHuiCoinsTextView.setText(myHuiCoins+"");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    	
    }
}
