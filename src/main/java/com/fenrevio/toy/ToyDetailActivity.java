/*
 * Shows one toy's detail screen for the goods id passed in the launching intent. onCreate starts
 * several background tasks, and each posts "goods_id=" to a server endpoint, parses the JSON reply
 * and updates views in onPostExecute on the UI thread. These tasks fetch the product detail,
 * gallery images, HTML description, comments and a purchase link, and none of them waits for
 * another. The buy button's label decides the click path: a one-cent order that needs a login, or
 * an external purchase link. Gallery results pass through a Handler that builds the pager pages,
 * and a row of indicator dots tracks the selected page.
 */
package com.fenrevio.toy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevio.toy.JsonParser.CommentJSON;
import com.fenrevio.toy.JsonParser.DescJSON;
import com.fenrevio.toy.JsonParser.DetailImgJSON;
import com.fenrevio.toy.JsonParser.TbkJSON;
import com.fenrevio.toy.JsonParser.ToyDetailJSON;
import com.fenrevio.toy.adapter.CommentAdapter;
import com.fenrevio.toy.adapter.ImageAdapter;
import com.fenrevio.toy.entity.Comment;
import com.fenrevio.toy.entity.DetailImgs;
import com.fenrevio.toy.entity.Taobaoke;
import com.fenrevio.toy.entity.ToyDetail;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.util.BitMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * One onClick handles the buy button, share, back, and the two description/comment radio tabs.
 */
public class ToyDetailActivity extends Activity implements View.OnClickListener {
	private ImageView mBank;
	private TextView ivShare;
	private TextView tvCollect;
	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvPrice;
	private TextView tvsaled;
	private TextView tvToBuy;
	private RadioButton tvDesc;
	private RadioButton tvComment;
	private WebView mDescImg;
	/**
	 * Stays null until TBKTask finishes, so a buy click before then on the "立即购买" path does
	 * nothing.
	 */
	private Taobaoke mTaobaoke;
	private ProgressDialog dialog;
	private PopupWindow mPopup;

	private CommentAdapter mCommentAdapter;
	private ArrayList<Comment> mComments;

	/**
	 * Set from the gallery result size; it sizes indicator_imgs and the number of dots
	 * initIndicator builds.
	 */
	private int mImgCount;
	// 图片集合
	private ViewPager vpImg;
	private ImageAdapter mAdapter;
	private ArrayList<DetailImgs> mList;
	private ImageView[] indicator_imgs;

	private ListView mCommentListView;

	private String title;
	private String price;
	LayoutInflater inflater;
	private ImageLoader mImageLoader;
	private String goods_id;
	private String color;
	private String size;

	private String content;

	private String imageUrl;
	/**
	 * Starts from the "buy" preference, a "banner" launch can override it, and DetailTask uses it
	 * to choose the final buy label.
	 */
	private boolean mFree;
	HashMap<String, ArrayList<ToyDetail>> map = new HashMap<String, ArrayList<ToyDetail>>();

	ArrayList<ToyDetail> listNum = new ArrayList<ToyDetail>();
	ArrayList<ToyDetail> listSize = new ArrayList<ToyDetail>();
	ArrayList<ToyDetail> listColor = new ArrayList<ToyDetail>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toy_detail);
		SharedPreferences shared=getSharedPreferences("user", Context.MODE_PRIVATE);
		// Read before initViews, because initViews uses mFree to set the first buy label.
		mFree = shared.getBoolean("buy", false);
		initViews();
		// The description tab is shown first; the radio buttons toggle between the WebView and the
		// comment list.
		mDescImg.setVisibility(View.VISIBLE);
		mCommentListView.setVisibility(View.GONE);
		// goods_id is assigned inside initViews, so these tasks must start after it. DetailImgTask
		// takes the id as a parameter; the other tasks read the field directly.
		new DetailImgTask().execute(goods_id);
		new DescTask().execute();
		new TBKTask().execute();
		new CommentTask().execute();
	
	}
	
	private void initViews() {
		mList=new ArrayList<DetailImgs>();
		inflater = LayoutInflater.from(this);

		tvTitle = (TextView) findViewById(R.id.toy_detail_title);
		tvContent = (TextView) findViewById(R.id.toy_detail_content);
		tvPrice = (TextView) findViewById(R.id.toy_detail_price);
		tvToBuy = (TextView) findViewById(R.id.toy_detali_tobuy);
		ivShare = (TextView) findViewById(R.id.top_share);
		tvDesc = (RadioButton) findViewById(R.id.toy_detail_desc);
		tvComment = (RadioButton) findViewById(R.id.toy_detail_comment);
		mBank = (ImageView) findViewById(R.id.top_bank);
		vpImg = (ViewPager) findViewById(R.id.toy_detail_vp);
		mDescImg = (WebView) findViewById(R.id.desc_img);
		mCommentListView = (ListView) findViewById(R.id.comment_list);
		
		Intent intent = getIntent();
		
		goods_id = intent.getStringExtra("id");
		content = intent.getStringExtra("content");
		tvContent.setText(content);
		Log.i("iiiiiiiiddddd", "--di=" + goods_id);
		String action = intent.getAction();
		// A null action is a normal launch and also sets the buy label here. "select" only loads
		// the detail. "banner" needs a non-empty "sign" extra, otherwise it shows "没有此商品" and
		// finishes.
		if (intent.getAction() == null) {
			new DetailTask().execute(goods_id);
			if (mFree == true) {
				tvToBuy.setText("1分钱购买");
			} else if (mFree == false) {
				tvToBuy.setText("立即购买");
			}
			
		} else {
			if (intent.getAction().equals("select")) {
				new DetailTask().execute(goods_id);
			} else if (intent.getAction().equals("banner")) {
				if (intent.getStringExtra("sign") == null
						|| intent.getStringExtra("sign").toString().equals("")) {
					Toast.makeText(this, "没有此商品", Toast.LENGTH_LONG).show();
					finish();
				} else {
					// "free" forces the one-cent path and "note" forces the normal price; any
					// other sign keeps the preference value.
					if (intent.getStringExtra("sign").equals("free")) {
						mFree = true;
					} else if (intent.getStringExtra("sign").equals("note")) {
						mFree = false;
					}
					new DetailTask().execute(goods_id);
				}

			}
		}
// Runs before DetailTask returns, so it reflects only the label set above. DetailTask's
// onPostExecute later rewrites both the label and the price text.
if (tvToBuy.getText().equals("1分钱购买")) {
			
			tvPrice.setText("这个玩具只需要1分钱喔！亲~");
		} else if (tvToBuy.getText().equals("立即购买")) {
			tvPrice.setText("价格 : " + price);
		}
	
		
		tvToBuy.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		tvDesc.setOnClickListener(this);
		tvComment.setOnClickListener(this);
		mBank.setOnClickListener(this);
		
	}

	/**
	 * Precondition: indicator_imgs is already allocated with mImgCount slots. Each dot is a 10x10
	 * view with 7/10 margins appended to the indicator container, and the first dot starts
	 * focused.
	 */
	private void initIndicator() {
		View v = findViewById(R.id.indicator);
		for (int i = 0; i < mImgCount; i++) {
			ImageView imgView = new ImageView(ToyDetailActivity.this);
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(10, 10);
			params_linear.setMargins(7, 10, 7, 10);
			imgView.setLayoutParams(params_linear);
			indicator_imgs[i] = imgView;
			if (i == 0) {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.indicator_focused);
			} else {
				indicator_imgs[i].setBackgroundResource(R.drawable.indicator);
			}
			((ViewGroup) v).addView(indicator_imgs[i]);

		}

		// On each page change every dot is reset, then the dot at the selected page index is
		// focused. This relies on one dot per pager page.
		vpImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				for (int i = 0; i < indicator_imgs.length; i++) {
					indicator_imgs[i]
							.setBackgroundResource(R.drawable.indicator);
				}
				indicator_imgs[arg0]
						.setBackgroundResource(R.drawable.indicator_focused);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		SharedPreferences shared=getSharedPreferences("user", Context.MODE_PRIVATE);
		
		switch (v.getId()) {
		// The branch is chosen by comparing the label text with the exact strings set elsewhere,
		// so those strings must stay identical.
		case R.id.toy_detali_tobuy:
			if (tvToBuy.getText().equals("1分钱购买")) {
				// The "login" preference decides between the order confirmation screen, which gets
				// goods_id, and the login screen.
				boolean login=shared.getBoolean("login", false);
				if (login==true) {
					intent.putExtra("goods_id", goods_id);
					intent.setClass(this, OrderConfirmActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				}
				
			} else if (tvToBuy.getText().equals("立即购买") && mTaobaoke != null) {
				// An empty link only shows a toast; a non-empty link is handed to ToTaoBaoActivity
				// as the "url" extra.
				if (mTaobaoke.getUrl().toString().equals("")) {
					Toast.makeText(this, "亲~没有链接", Toast.LENGTH_SHORT).show();
					
				} else {
					intent.putExtra("url", mTaobaoke.getUrl());
					Log.i("bbbbbbbbbbbbbbb", "-bbbbb=" + mTaobaoke.getUrl());
					intent.setClass(this, ToTaoBaoActivity.class);
					startActivity(intent);
				}
				
			}
			
			break;
		case R.id.top_share:
			// newURL holds the last gallery image URL assigned in the handler loop, so sharing
			// before the gallery loads passes null.
			Log.i("tag", "title:"+title+","+newURL);
			Shares.showSharedetail(this, title, newURL);
			break;
		case R.id.top_bank:
			this.finish();
			break;
	
		case R.id.toy_detail_desc:
			
			mDescImg.setVisibility(View.VISIBLE);
			mCommentListView.setVisibility(View.GONE);
			break;
		case R.id.toy_detail_comment:
			
			mDescImg.setVisibility(View.GONE);
			mCommentListView.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 获取评论
	 */
	class CommentTask extends AsyncTask<String,Integer,ArrayList<Comment>>{

		@Override
		protected ArrayList<Comment> doInBackground(String... params) {
			ArrayList<Comment> list=new ArrayList<Comment>();
			try {
				HttpResponse response = HttpKit.reg("https://mall.example/ecmobile/?url=/comments", "goods_id="+ goods_id);
				String comment=HttpKit.getData(response);
				CommentJSON comment_json=new CommentJSON();
				list=comment_json.Jsonparser(comment);
				Log.i("comment", "--comment="+comment);
				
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
		protected void onPostExecute(ArrayList<Comment> result) {
			super.onPostExecute(result);
			// Each completion builds a new adapter over the returned list.
			mComments=result;
			mCommentAdapter = new CommentAdapter(ToyDetailActivity.this,
					mComments);
			mCommentListView.setAdapter(mCommentAdapter);
		}
		
	}
	
	/**
	 * 获取详情描述
	 */
	class DescTask extends AsyncTask<String,Integer,String>{

		@Override
		protected String doInBackground(String... params) {
			// Stays null if the request or parse fails; otherwise the parsed string is loaded into
			// the WebView as HTML.
			String url=null;
			try {
				HttpResponse response = HttpKit.reg("https://mall.example/ecmobile/?url=/goods/desc", "goods_id="+ goods_id);
				String descImg=HttpKit.getData(response);
				DescJSON desc_json=new DescJSON();
				url=desc_json.JsonParser(descImg);
				Log.i("desc", "--desc="+descImg);
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return url;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The encoding is set before loadData so that UTF-8 text in the markup displays
			// correctly.
			mDescImg.getSettings().setDefaultTextEncodingName("utf-8");
			mDescImg.loadData(result, "text/html", "utf-8");
			
		}
		
	}
	

	/**
	 * 获取淘宝客链接
	 */

	class TBKTask extends AsyncTask<String, Integer, Taobaoke> {

		@Override
		protected Taobaoke doInBackground(String... params) {
			// Failures return this fresh Taobaoke rather than null, so mTaobaoke becomes non-null
			// once the task completes.
			Taobaoke taobaoke = new Taobaoke();
			try {
				HttpResponse response = HttpKit.reg("https://mall.example/ecmobile/controller/tbk.php", "goods_id="
						+ goods_id);
				String tbk = HttpKit.getData(response);
				TbkJSON tbk_json = new TbkJSON();
				taobaoke = tbk_json.JsonParser(tbk);
				Log.i("TBK", "--tbk=" + tbk);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return taobaoke;
		}

		@Override
		protected void onPostExecute(Taobaoke result) {
			super.onPostExecute(result);
			mTaobaoke = result;
		}

	}

	/**
	 * 获取玩具详情
	 */
	class DetailTask extends AsyncTask<String, Integer, ToyDetail> {

		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown before the request and dismissed at the end of
			// onPostExecute in every branch.
			dialog = new ProgressDialog(ToyDetailActivity.this);
			dialog.setMessage("寻找玩具中。。。");
			dialog.show();
		}

		@Override
		protected ToyDetail doInBackground(String... params) {
			ToyDetail detail = new ToyDetail();
			try {
				HttpResponse response = HttpKit.reg("https://mall.example/ecmobile/?url=/goods",
						"goods_id=" + goods_id);
				String data = HttpKit.getData(response);
				Log.i("detail4", "--detail4=" + data);

				ToyDetailJSON json = new ToyDetailJSON();
				detail = json.jsonParser(data);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return detail;
		}

		@Override
		protected void onPostExecute(ToyDetail result) {
			super.onPostExecute(result);
			
			if (result != null) {
				String succeed = result.getSucceed();
				Log.i("succeed", "--succeed="+succeed);
				// "1" means the goods exist and fills the title and price. "0" shows a toast and
				// closes the screen.
				if (result.getSucceed().toString().equals("1")) {
					title = result.getGoods_name();
					price = result.getShop_price();
					tvTitle.setText(title);
					// The free-price check sets a label, but the mFree block below covers both
					// true and false, so its result always wins. Example: price "￥0.00元" with
					// mFree false ends as "立即购买" with "价格 : ￥0.00元".
					if (price.equals("￥0.00元")) {
						tvToBuy.setText("1分钱购买");
						tvPrice.setText("这个玩具只需要1分钱喔！亲~");
					} else if (!price.equals("￥0.00元")) {
						tvToBuy.setText("立即购买");
						tvPrice.setText("价格 : " + price);
					}
					if (mFree == true) {
						tvToBuy.setText("1分钱购买");
						tvPrice.setText("这个玩具只需要1分钱喔！亲~");
					} else if (mFree == false) {
						tvToBuy.setText("立即购买");
						tvPrice.setText("价格 : " + price);
					}
				} else if (result.getSucceed().toString().equals("0")) {
					Toast.makeText(ToyDetailActivity.this, "没有此商品",
							Toast.LENGTH_LONG).show();
					ToyDetailActivity.this.finish();
				}
			} else {
				Toast.makeText(ToyDetailActivity.this, "没有此商品",
						Toast.LENGTH_LONG).show();
				ToyDetailActivity.this.finish();
			}
			dialog.dismiss();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ArrayList<DetailImgs> result = (ArrayList<DetailImgs>) msg.obj;
			
			ArrayList<View> ivList = new ArrayList<View>();
			// One page_detail view is inflated per image. Its ImageView starts on the no_img
			// placeholder until that page's own DownSmallPic replaces it.
			for (int i = 0; i < result.size(); i++) {
				View view=new View(ToyDetailActivity.this);
				view = inflater.inflate(R.layout.page_detail, null);
				ImageView iv = (ImageView) view.findViewById(R.id.detail_img);
				DetailImgs detailI = result.get(i);
				
				// Overwritten on each pass, so after the loop newURL is the last image's URL,
				// which share uses.
				newURL = detailI.getImg_url();
				DownSmallPic down= new DownSmallPic(iv);
			    down.execute(newURL);
				
				iv.setImageBitmap(detailI.getBitmap());
				iv.setImageResource(R.drawable.no_img);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				ivList.add(view);
			}
			
			// A new adapter is built from the inflated pages on every gallery result.
			mAdapter = new ImageAdapter(ivList);
			vpImg.setAdapter(mAdapter);
		}
	};

	private String newURL;
	/**
	 * 获取图集图片
	 */
	class DetailImgTask extends
			AsyncTask<String, Integer, ArrayList<DetailImgs>> {

		@Override
		protected ArrayList<DetailImgs> doInBackground(String... params) {
			ArrayList<DetailImgs> list = new ArrayList<DetailImgs>();
			try {
				// params[0] is the goods_id passed from onCreate.
				HttpResponse response = HttpKit.reg("https://mall.example/ecmobile/controller/goods_gallery.php",
						"goods_id=" + params[0]);
				String image = HttpKit.getData(response);
				Log.i("imageeeeeeee", "--imageeeee=" + image);
				DetailImgJSON json = new DetailImgJSON();
				list = json.JsonParser(image);
				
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
		protected void onPostExecute(ArrayList<DetailImgs> result) {
			super.onPostExecute(result);
			// The message is queued, so handleMessage runs after this method returns, after the
			// indicators are built below.
			handler.sendMessage(handler.obtainMessage(0, result));

			// doInBackground returns an empty list on failure rather than null, so size() is safe
			// here; zero images gives no dots and no pages.
			mImgCount = result.size();


			indicator_imgs = new ImageView[mImgCount];
			initIndicator();

		}
	}
   
	/**
	 * Downloads one bitmap off the main thread for the ImageView given at construction. A null
	 * result leaves the no_img placeholder.
	 */
	public class DownSmallPic extends AsyncTask<String, Integer, Bitmap>{

		private ImageView iv;
		
		public DownSmallPic(ImageView iv){
			this.iv = iv;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			
			Log.i("info", params[0]);
			Bitmap bit = BitMap.returnBitMap(params[0]);
			return bit;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			
			if(result == null){
				iv.setImageResource(R.drawable.no_img);
			}else{
				iv.setImageBitmap(result);
			}
			
		}

		
	}
	
	/**
	 * Keeps link navigation inside the WebView by loading the URL itself and returning true.
	 */
	class NewsClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			view.loadUrl(url);
			return true;
		}

	
	}
}
