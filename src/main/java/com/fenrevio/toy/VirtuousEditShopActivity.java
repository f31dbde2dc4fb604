/*
 * Shows an existing toy listing in an editable form and lets the seller change its text fields,
 * condition, packaging flag and up to six pictures, then posts everything as a multipart request.
 * initViews fills the form from the MyPubShop in the intent and seeds the picture grid with files
 * found in the image loader's disk cache. Pictures live in two parallel lists that must stay
 * index-aligned: picUrls holds file paths for upload and Bimp.tempSelectBitmap holds thumbnails
 * for GridAdapter; adding and deleting touch both at the same position. Condition and packaging
 * choices are written into the passed toy, which pubShop reads, and HuDongBaseAsync sends the
 * request off the main thread.
 */
package com.fenrevio.toy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.entity.FormFile;
import com.fenrevio.toy.entity.MyPubShop;
import com.fenrevio.toy.entity.VirtuousToyImgList;
import com.fenrevio.toy.http.SocketHttpRequester;
import com.fenrevio.toy.util.Bimp;
import com.fenrevio.toy.util.ImageItem;
import com.fenrevio.toy.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖家编辑宝贝页面
 */
public class VirtuousEditShopActivity extends Activity implements
		OnClickListener, OnCheckedChangeListener {

	private ImageView mBank;

	private EditText shopNameEditText;

	private EditText shopDespEditText;

	private EditText shopBrandEditText;

	private EditText originalCostEditText;
	private TextView finenessTextView;

	private EditText weightEditText;

	private EditText remarkEditText;

	private TextView pubShopTextView;

	private RadioGroup hasPackageRadioGroup;
	private RadioButton yesPackageRadioBtn;
	private RadioButton noPackageRadioBtn;
	private GridView noScrollgridview;

	private GridAdapter adapter;

	private SharedPreferences shared;

	/**
	 * Request code for SelectPicPLActivity, matched in onActivityResult.
	 */
	public static final int TO_SELECT_PHOTO = 3;

	/**
	 * Read from the intent extra "myPubShop" in initViews; its toy also holds the current fineness
	 * and hasPackage edits until pubShop sends them.
	 */
	protected MyPubShop mypubShop;

	// 提交地址，发布新宝贝时为 addNewToy.slh
	protected String mPostUrl = "https://toy.example:8888/wanju/toy/editMyToy.slh";

	/**
	 * One local file path per picture, in the same order as Bimp.tempSelectBitmap; each becomes a
	 * form file in pubShop.
	 */
	private List<String> picUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virtuous_pubshop);
		// pubShop reads the uid from these "user" preferences.
		shared = getSharedPreferences("user", Context.MODE_PRIVATE);
		initViews();
	}

	private void initViews() {
		mypubShop = (MyPubShop) getIntent().getSerializableExtra("myPubShop");

		mBank = (ImageView) findViewById(R.id.top_bank);
		mBank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		shopNameEditText = (EditText) findViewById(R.id.shopNameEditText);
		shopDespEditText = (EditText) findViewById(R.id.shopDespEditText);
		shopBrandEditText = (EditText) findViewById(R.id.shopBrandEditText);
		originalCostEditText = (EditText) findViewById(R.id.originalCostEditText);
		LinearLayout finenessLin = (LinearLayout) findViewById(R.id.finenessLin);
		finenessTextView = (TextView) findViewById(R.id.finenessTextView);
		weightEditText = (EditText) findViewById(R.id.weightEditText);
		remarkEditText = (EditText) findViewById(R.id.remarkEditText);
		pubShopTextView = (TextView) findViewById(R.id.pubShopTextView);
		hasPackageRadioGroup = (RadioGroup) findViewById(R.id.hasPackageRadioGroup);
		yesPackageRadioBtn = (RadioButton) findViewById(R.id.yesPackageRadioBtn);
		noPackageRadioBtn = (RadioButton) findViewById(R.id.noPackageRadioBtn);

		
		// tempSelectBitmap is a static list on Bimp, so it can still hold thumbnails from an
		// earlier screen; clearing it keeps it aligned with this activity's empty picUrls.
		Bimp.tempSelectBitmap.clear();
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Width is sized for six 80dp columns plus spacing; at density 2.0 the grid is 1008 px
		// wide with 160 px columns, while the spacing of 5 stays in raw pixels.
		int allWidth = (int) (504 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		int itemWidth = (int) (80 * density);
		noScrollgridview.setLayoutParams(params);
		noScrollgridview.setColumnWidth(itemWidth);
		noScrollgridview.setHorizontalSpacing(5);
		noScrollgridview.setStretchMode(GridView.NO_STRETCH);
		noScrollgridview.setNumColumns(6);
		adapter = new GridAdapter(this);
		noScrollgridview.setAdapter(adapter);

		pubShopTextView.setText("提交");
		// When the toy is null the fields stay empty and no pictures are preloaded.
		if (mypubShop.getToy() != null) {
			shopNameEditText.setText(mypubShop.getToy().getTitle());
			shopDespEditText.setText(mypubShop.getToy().getDescription());
			shopBrandEditText.setText(mypubShop.getToy().getBrand());
			originalCostEditText.setText(mypubShop.getToy().getOriginalcost()
					+ "");
			finenessTextView.setText(getFineness(mypubShop.getToy()
					.getFineness()));
			weightEditText.setText(mypubShop.getToy().getWeight() + "");
			remarkEditText.setText(mypubShop.getToy().getRemark());
			// Only 0 and 1 check a button; any other value leaves both unchecked. The group
			// listener is set at the end of initViews, so these calls do not reach
			// onCheckedChanged.
			if (mypubShop.getToy().getHasPackage() == 0)
				noPackageRadioBtn.setChecked(true);
			if (mypubShop.getToy().getHasPackage() == 1)
				yesPackageRadioBtn.setChecked(true);
			Log.i("mypubShop", "" + mypubShop);

			// Load the already uploaded pictures from the image loader's disk cache
			for (int i = 0; i < mypubShop.getToy().getImagelist().size(); i++) {
				VirtuousToyImgList virtuousToyImgList = mypubShop.getToy()
						.getImagelist().get(i);
				if (virtuousToyImgList != null) {
					File cachedFile = ImageLoader.getInstance().getDiskCache()
							.get(virtuousToyImgList.getImg_url());
					String path = cachedFile != null ? cachedFile.getPath() : null;
					if (path != null){
						picUrls.add(path);
						Bitmap bm = ImageUtil.getSmallBitmap(path, 200);
						ImageItem takePhoto = new ImageItem();
						takePhoto.setBitmap(bm);
						Bimp.tempSelectBitmap.add(takePhoto);
					}
					Log.i("path", path + "," + virtuousToyImgList.getImg_url());
				}
			}
		}

		noScrollgridview.setOnItemClickListener(new OnMyItemClickLisiton());

		pubShopTextView.setOnClickListener(this);
		finenessLin.setOnClickListener(this);
		hasPackageRadioGroup.setOnCheckedChangeListener(this);

	}

	/**
	 * Returns the same label as items[fineness] for 0 to 9, e.g. 3 gives 三成新; any other value,
	 * including a negative one, falls back to 全新.
	 */
	private CharSequence getFineness(int fineness) {
		String finenessStr = "全新";
		if (fineness == 0) {
			finenessStr = "全新";
		}
		if (fineness == 1) {
			finenessStr = "一成新";
		}
		if (fineness == 2) {
			finenessStr = "二成新";
		}
		if (fineness == 3) {
			finenessStr = "三成新";
		}
		if (fineness == 4) {
			finenessStr = "四成新";
		}
		if (fineness == 5) {
			finenessStr = "五成新";
		}
		if (fineness == 6) {
			finenessStr = "六成新";
		}
		if (fineness == 7) {
			finenessStr = "七成新";
		}
		if (fineness == 8) {
			finenessStr = "八成新";
		}
		if (fineness == 9) {
			finenessStr = "九成新";
		}
		return finenessStr;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == noPackageRadioBtn.getId()) {
			mypubShop.getToy().setHasPackage(0);
		}
		if (checkedId == yesPackageRadioBtn.getId()) {
			mypubShop.getToy().setHasPackage(1);
		}
	}

	/**
	 * Lists the thumbnails in Bimp.tempSelectBitmap followed by one add tile while fewer than six
	 * pictures are held.
	 */
	public class GridAdapter extends BaseAdapter {
		private int selectedPosition = -1;
		private LayoutInflater inflater;

		public GridAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		/**
		 * Pictures plus the add tile, capped at six: 3 pictures give 4 cells with the add tile at
		 * position 3, and 6 pictures give 6 cells with no add tile.
		 */
		public int getCount() {
			return (Bimp.tempSelectBitmap.size() == 6) ? 6 : Bimp.tempSelectBitmap
					.size() + 1;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A position equal to the list size is the add tile; OnMyItemClickLisiton uses the
			// same rule to tell the tile from a picture.
			if (position == Bimp.tempSelectBitmap.size()) {
				if (position == 6) {
					holder.image.setVisibility(View.GONE);
				}
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.virtuous_add_pubpic));
			} else {
				Log.i("pos", position + "," + Bimp.tempSelectBitmap.get(position));
				holder.image.setImageBitmap(Bimp.tempSelectBitmap
						.get(position).getBitmap());
			}

			return convertView;
		}

		/**
		 * Stored as the tag of each recycled cell view so getView skips repeated findViewById
		 * calls.
		 */
		public class ViewHolder {
			public ImageView image;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TO_SELECT_PHOTO && resultCode == RESULT_OK) {
			// Keeps the six-picture cap, and a result without data is ignored.
			if (Bimp.tempSelectBitmap.size() < 6 && data != null) {
				String picPath = data.getStringExtra("picUrl");

				// The path and the thumbnail are appended together so both lists keep the same
				// index.
				picUrls.add(picPath);

				Bitmap bm = ImageUtil.getSmallBitmap(picPath, 200);
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				Bimp.tempSelectBitmap.add(takePhoto);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pubShopTextView:
			pubShop();
			break;
		case R.id.finenessLin:
			// The picked index is used both as the shown label and as the stored fineness, so
			// items must stay in the order getFineness expects.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择宝贝成色");
			builder.setItems(items,
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finenessTextView.setText(items[which]);
							mypubShop.getToy().setFineness(which);
						}
					}).show();

			break;
		}

	}

	/**
	 * Checks run in order and only the first failure shows a toast, with no request sent; brand
	 * and remark may be empty, and all text goes out as typed without parsing numbers.
	 */
	private void pubShop() {
		// An absent uid is sent as an empty string.
		String uid = shared.getString("uid", "");

		String shopName = shopNameEditText.getText().toString();
		String shopDesp = shopDespEditText.getText().toString();
		String shopBrand = shopBrandEditText.getText().toString();
		String originalCost = originalCostEditText.getText().toString();
		String weight = weightEditText.getText().toString();
		String remark = remarkEditText.getText().toString();

		if (picUrls.size() == 0)
			Toast.makeText(VirtuousEditShopActivity.this, "亲，至少上传一张宝贝图片",
					Toast.LENGTH_SHORT).show();
		else if (TextUtils.isEmpty(shopName))
			Toast.makeText(VirtuousEditShopActivity.this, "亲，宝贝名称不能为空",
					Toast.LENGTH_SHORT).show();
		else if (TextUtils.isEmpty(shopDesp))
			Toast.makeText(VirtuousEditShopActivity.this, "亲，宝贝描述不能为空",
					Toast.LENGTH_SHORT).show();
		else if (TextUtils.isEmpty(originalCost))
			Toast.makeText(VirtuousEditShopActivity.this, "亲，宝贝价格不能为空",
					Toast.LENGTH_SHORT).show();
		else if (TextUtils.isEmpty(weight))
			Toast.makeText(VirtuousEditShopActivity.this, "亲，重量不能为空",
					Toast.LENGTH_SHORT).show();
		else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("group_id", 5);
			// id selects the toy being edited; fineness and hasPackage come from the toy as
			// changed by the dialog and the radio group.
			params.put("id", mypubShop.getToy().getId());
			params.put("title", shopName);
			params.put("description", shopDesp);
			params.put("author_id", uid);
			params.put("area", "area");
			params.put("brand", shopBrand);
			params.put("originalcost", originalCost);
			params.put("fineness", mypubShop.getToy().getFineness());
			params.put("weight", weight);
			params.put("size", "10mm*20mm");
			params.put("cost", "0");
			params.put("hasPackage",mypubShop.getToy().getHasPackage());
			params.put("remark", remark);
			Log.i("sss", "sss" + params);
			// Each picture becomes a part named file0, file1 and so on in picUrls order, so upload
			// order follows grid order.
			FormFile[] forms = new FormFile[picUrls.size()];
			for (int i = 0; i < picUrls.size(); i++) {
				File file = new File(picUrls.get(i));

				FormFile formFile = new FormFile(file.getName(), file, "file"
						+ i, "image/pjpeg");
				forms[i] = formFile;
				Log.i("picUrls", picUrls.get(i) + "");
			}
			new HuDongBaseAsync(
					mPostUrl,
					params, forms, VirtuousEditShopActivity.this).execute();
		}

	}

	/**
	 * Index is the fineness code sent to the server and shown by getFineness.
	 */
	private String[] items = { "全新", "一成新", "二成新", "三成新", "四成新", "五成新", "六成新",
			"七成新", "八成新", "九成新" };

	/**
	 * execute() is called without arguments; the URL, params and files come from the constructor,
	 * and the progress dialog stays up from onPreExecute until onPostExecute.
	 */
	public class HuDongBaseAsync extends AsyncTask<String, Void, String> {

		private Map<String, Object> params;
		private Context ctx;
		private ProgressDialog pdialog;
		private String url;
		private FormFile[] forms;

		public HuDongBaseAsync(String url, Map<String, Object> prams,
				FormFile[] forms, Context ctx) {
			this.params = prams;
			this.url = url;
			this.forms = forms;
			this.ctx = ctx;
		}

		@Override
		protected void onPreExecute() {
			pdialog = new ProgressDialog(ctx);
			pdialog.setMessage("请稍等...");
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			String result = null;
			try {
				// Any exception leaves result null, and onPostExecute then closes the dialog and
				// shows 网络错误.
				result = SocketHttpRequester.post(url, params, forms);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (pdialog != null && pdialog.isShowing()) {
				pdialog.dismiss();
			}
			if (result == null) {
				Toast.makeText(ctx, "网络错误", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// A missing or non-integer status throws JSONException, which shows 网络错误.
				// Status 0 closes the editor, 1 and 2 show a message, and any other value shows
				// nothing.
				int status = new JSONObject(result).getInt("status");
				if (status == 0) {
					Toast.makeText(ctx, "更改成功", Toast.LENGTH_SHORT).show();
					// finish closes the outer editing activity, not just the task.
					finish();
				}
				if (status == 1) {
					Toast.makeText(ctx, "更改失败", Toast.LENGTH_SHORT).show();
				}
				if (status == 2) {
					Toast.makeText(ctx, "用户不存在", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(ctx, "网络错误", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * A tap on the add tile opens SelectPicPLActivity for a new picture; a tap on a picture asks
	 * before deleting it.
	 */
	class OnMyItemClickLisiton implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			if (position == Bimp.tempSelectBitmap.size()) {
				Intent selIntent = new Intent(VirtuousEditShopActivity.this,
						SelectPicPLActivity.class);
				startActivityForResult(selIntent, TO_SELECT_PHOTO);
			} else {
				AlertDialog.Builder buider = new AlertDialog.Builder(
						VirtuousEditShopActivity.this);
				buider.setTitle("照片管理");
				buider.setMessage("确定删除这张照片吗");
				buider.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Removes the same index from both lists so they stay aligned,
								// then refreshes the grid, which brings the add tile back once
								// fewer than six pictures remain.
								Bimp.tempSelectBitmap.remove(position);
								picUrls.remove(position);
								adapter.notifyDataSetChanged();
							}
						});
				// Cancel does nothing beyond the dialog closing on its own.
				buider.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				buider.create().show();
			}
		}

	}
}
