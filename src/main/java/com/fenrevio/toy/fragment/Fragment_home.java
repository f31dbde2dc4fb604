/*
 * Builds the home screen: a banner pager that advances on its own every three seconds, a row of
 * page dots, and five category tiles that open list screens. onCreateView inflates the layout,
 * sizes the banner and tile rows from MainActivity.width, starts the tick loop and launches
 * BannerTask. The task fetches and parses banners off the UI thread. It then rebuilds the pages,
 * the public static goods_ids and sign arrays, and the dots. onDestroyView stops both the ticks
 * and the pending task because they touch this view.
 */
package com.fenrevio.toy.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrevio.toy.JsonParser.BannerJSON;
import com.fenrevio.toy.MainActivity;
import com.fenrevio.toy.R;
import com.fenrevio.toy.ToyListDetailActivity;
import com.fenrevio.toy.ToytypeActivity;
import com.fenrevio.toy.VirtuousActivity;
import com.fenrevio.toy.adapter.BannerAdapter;
import com.fenrevio.toy.entity.Banner;
import com.fenrevio.toy.http.HttpKit;
import com.fenrevio.toy.loader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class Fragment_home extends Fragment implements View.OnClickListener {

	// 滚动条
	private ViewPager mViewPager;
	private BannerAdapter mAdapter;
	private ArrayList<View> mViewList;
	private ImageView mImageView;
	private View view, view2;
	private ImageLoader mImageLoader;
	/**
	 * BannerTask sizes this to one slot per banner and initIndicator fills it; onPageSelected
	 * indexes it by pager position, so its length must equal the page count.
	 */
	private ImageView indicator_imgs[];
	private int mBannerCount;
	private final int AUTO_MSG = 1;
	private final int HANDLE_MSG = 2;
	private static int PHOTO_CHANGE_TIME = 3000;
	/**
	 * Holds the next page the tick will show; it counts up from 0 and wraps when it reaches the
	 * page count.
	 */
	private int index = 0;

	// 标签
	private ImageView mButtonMF, mButtonTC, mButtonXH, mButtonDM, mButtonTWJ;

	/**
	 * goods_ids and sign are rebuilt on each banner load with one entry per banner, in the same
	 * order as the pager pages.
	 */
	public static String goods_ids[];

	public static String sign[];

	LayoutInflater inflater1;

	private BannerTask mBannerTask;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Each AUTO_MSG tick schedules the next one, so a single sent message keeps the loop
			// running until onDestroyView clears the queue; HANDLE_MSG only starts the loop after
			// one delay.
			switch (msg.what) {
			case AUTO_MSG:
				// Trace with three pages: ticks show pages 0, 1 and 2 while index climbs to 3. The
				// next tick jumps to page 0 without animation and resets index, and the tick after
				// that shows page 0 again as index becomes 1. With no pages the size is 0, so
				// every tick lands here and keeps rescheduling.
				if (index == mViewList.size()) {
					mViewPager.setCurrentItem(0, false);
					index = 0;
					mHandler.sendEmptyMessageDelayed(AUTO_MSG,
							PHOTO_CHANGE_TIME);
				} else {
					mViewPager.setCurrentItem(index++);
					mHandler.sendEmptyMessageDelayed(AUTO_MSG,
							PHOTO_CHANGE_TIME);
				}
				break;
			case HANDLE_MSG:
				mHandler.sendEmptyMessageDelayed(AUTO_MSG, PHOTO_CHANGE_TIME);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view2 = inflater.inflate(R.layout.fragment_home, container, false);

		inflater1 = getLayoutInflater(savedInstanceState);

		initView(view2);
		// This runs after initView because onPostExecute sets the adapter on mViewPager and adds
		// dots inside view2.
		mBannerTask = new BannerTask();
		mBannerTask.execute();
		return view2;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The ticks and the banner request belong to this view; onCreateView starts both again.
		mHandler.removeCallbacksAndMessages(null);
		// With false, a request already running is not interrupted, but a cancelled AsyncTask
		// skips onPostExecute, so the old pager and view2 are not touched after the view is gone.
		mBannerTask.cancel(false);
	}

	private void initView(View view) {

		mViewList = new ArrayList<View>();

		// 滚动条
		mViewPager = (ViewPager) view.findViewById(R.id.vp);

		// 设置轮播条大小
		FrameLayout frameLayout = (FrameLayout) view
				.findViewById(R.id.home_frame);
		LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) frameLayout
				.getLayoutParams();
		// The banner frame is the full screen width and half as tall; for a width of 1080 the
		// height is 540.
		Params.width = MainActivity.width;
		Params.height = MainActivity.width / 2;

		// The pager gets an adapter over an empty list before the banners arrive, and the tick
		// loop starts now, before any page exists.
		mAdapter = new BannerAdapter(mViewList, getActivity());
		mViewPager.setAdapter(mAdapter);
		mHandler.sendEmptyMessageDelayed(AUTO_MSG, PHOTO_CHANGE_TIME);

		// 标签
		mButtonMF = (ImageView) view.findViewById(R.id.home_01);
		mButtonTC = (ImageView) view.findViewById(R.id.home_02);

		mButtonXH = (ImageView) view.findViewById(R.id.home_04);

		mButtonDM = (ImageView) view.findViewById(R.id.home_05);
		mButtonTWJ = (ImageView) view.findViewById(R.id.home_06);

		// 设置标签大小
		LinearLayout lineOneLin = (LinearLayout) view
				.findViewById(R.id.lineOneLin);
		LinearLayout lineTwoLin = (LinearLayout) view
				.findViewById(R.id.lineTwoLin);
		LinearLayout lineThreeLin = (LinearLayout) view
				.findViewById(R.id.lineThreeLin);
		LinearLayout.LayoutParams ParamslineOne = (LinearLayout.LayoutParams) lineOneLin
				.getLayoutParams();
		LinearLayout.LayoutParams ParamslineTwo = (LinearLayout.LayoutParams) lineTwoLin
				.getLayoutParams();
		LinearLayout.LayoutParams ParamslineThree = (LinearLayout.LayoutParams) lineThreeLin
				.getLayoutParams();

		ParamslineOne.width = MainActivity.width;
		// The integer math runs left to right: for a width of 1080, 1080/3 is 360, times 95 is
		// 34200, and divided by 101 is 338, so each tile row is 338 pixels tall.
		ParamslineOne.height = MainActivity.width / 3 * 95 / 101;

		ParamslineTwo.width = MainActivity.width;
		ParamslineTwo.height = MainActivity.width / 3 * 95 / 101;

		ParamslineThree.width = MainActivity.width;
		ParamslineThree.height = MainActivity.width / 3 * 95 / 101;

		mButtonMF.setOnClickListener(this);
		mButtonTC.setOnClickListener(this);
		mButtonDM.setOnClickListener(this);
		mButtonTWJ.setOnClickListener(this);
		mButtonXH.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();

		// The buy flag is committed before startActivity runs. The home_04 case writes nothing, so
		// the value stored last remains.
		SharedPreferences.Editor editor = MainActivity.shared.edit();

		// ToyListDetailActivity receives the category under catid and ToytypeActivity under id;
		// every case also passes a title.
		switch (v.getId()) {
		case R.id.home_01:// 免费
			editor.putBoolean("buy", true);
			editor.commit();

			intent.putExtra("title", "免费玩具");
			intent.putExtra("catid", "6");
			intent.setClass(getActivity(), ToyListDetailActivity.class);
			break;
		case R.id.home_02:// 童车
			editor.putBoolean("buy", false);
			editor.commit();

			intent.putExtra("title", "童车");
			intent.putExtra("id", "7");
			intent.setClass(getActivity(), ToytypeActivity.class);
			break;

		case R.id.home_05:// 动漫
			editor.putBoolean("buy", false);
			editor.commit();

			intent.putExtra("title", "动漫手办");
			intent.putExtra("catid", "3");
			intent.setClass(getActivity(), ToyListDetailActivity.class);
			break;
		case R.id.home_06:// 淘玩具
			editor.putBoolean("buy", false);
			editor.commit();
			intent.putExtra("title", "淘玩具");
			intent.putExtra("id", "4");
			intent.setClass(getActivity(), ToytypeActivity.class);
			break;
		case R.id.home_04:// 暖心
			intent.putExtra("title", "暖心玩具");
			intent.setClass(getActivity(), VirtuousActivity.class);
			break;
		}
		// Only the five views given this listener reach here, and each of their cases sets a
		// target class.
		startActivity(intent);

	}

	// 初始化点
	private void initIndicator(View view) {

		ImageView imgView;
		View v = view.findViewById(R.id.indicator);
		// indicator_imgs must already hold mBannerCount slots. Each dot is 10x10 pixels with margins, and
		// the first one starts focused.
		for (int i = 0; i < mBannerCount; i++) {
			imgView = new ImageView(getActivity());
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(
					10, 10);
			params_linear.setMargins(7, 10, 7, 10);
			imgView.setLayoutParams(params_linear);
			indicator_imgs[i] = imgView;
			if (i == 0) {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.indicator_focused);
			} else {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.indicator);
			}

			((ViewGroup) v).addView(indicator_imgs[i]);
		}

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// All dots are reset first and then the selected one is focused, so exactly one
				// dot is highlighted whichever page was shown before.
				for (int i = 0; i < indicator_imgs.length; i++) {
					indicator_imgs[i]
							.setBackgroundResource(R.drawable.indicator);
				}
				indicator_imgs[position]
						.setBackgroundResource(R.drawable.indicator_focused);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int status) {

			}
		});
	}

	class BannerTask extends AsyncTask<String, Integer, ArrayList<Banner>> {

		@Override
		protected ArrayList<Banner> doInBackground(String... params) {

			HttpResponse httpResponse = null;
			// The list starts empty, so when the request or parsing throws, the task still returns
			// an empty list and onPostExecute builds zero pages.
			ArrayList<Banner> banner = new ArrayList<Banner>();
			try {
				httpResponse = HttpKit.reg("https://toy.example/ecmobile/?url=/banner",
						null);
				String data = HttpKit.getData(httpResponse);

				Log.i("banner", "--banner=" + data);

				BannerJSON bannerJSON = new BannerJSON();

				banner = bannerJSON.JsonParser(data);

			} catch (ClientProtocolException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			} catch (JSONException e) {

				e.printStackTrace();
			}

			return banner;
		}

		@Override
		protected void onPostExecute(ArrayList<Banner> result) {

			super.onPostExecute(result);
			// A fresh list replaces the one from initView; the handler reads its size on the next
			// tick, so the wrap point follows the new page count.
			mViewList = new ArrayList<View>();
			goods_ids = new String[result.size()];
			sign = new String[result.size()];

			for (int i = 0; i < result.size(); i++) {

				result.get(i).getItem_url();

				view = inflater1.inflate(R.layout.page1, null);
				mImageView = (ImageView) view.findViewById(R.id.home_banner);

				// goods_ids[i] and sign[i] come from the same banner as page i, so one pager
				// position indexes both arrays.
				goods_ids[i] = result.get(i).getLink();
				sign[i] = result.get(i).getSign();

				mImageLoader = new ImageLoader(getActivity());

				// 加载图片
				mImageLoader.DisplayImage(result.get(i).getItem_url(),
						mImageView);
				mViewList.add(view);
			}

			// A new adapter is set rather than updating the old one, and setting an adapter
			// returns the pager to its first page.
			mAdapter = new BannerAdapter(mViewList, getActivity());
			mViewPager.setAdapter(mAdapter);

			// 初始化引导页面的 小圆点
			mBannerCount = result.size();
			indicator_imgs = new ImageView[mBannerCount];
			initIndicator(view2);
		}
	}
}
