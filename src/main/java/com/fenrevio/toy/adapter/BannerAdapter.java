/*
 * Pages a list of prepared banner views in a ViewPager. When a page is created it gets a click
 * handler that opens ToyDetailActivity with action "banner". The handler also passes the goods id
 * and sign found at the page's index in Fragment_home's static arrays.
 */
package com.fenrevio.toy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenrevio.toy.ToyDetailActivity;
import com.fenrevio.toy.fragment.Fragment_home;

import java.util.ArrayList;

/**
 * 首页轮播条
 */
public class BannerAdapter extends PagerAdapter {

	private ArrayList<View> mViewList;
	private Context mContext;

	public BannerAdapter(ArrayList<View> viewList, Context context) {
		this.mViewList = viewList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return mViewList != null ? mViewList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is the view itself, so the two are matched by identity.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Tapping page i opens the banner's toy: goods id Fragment_home.goods_ids[i] and sign
	 * Fragment_home.sign[i].
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = mViewList.get(position);
		// The listener captures position, so both static arrays need at least as many entries as
		// there are views, or a tap throws an index error.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ToyDetailActivity.class);
				intent.setAction("banner");
				intent.putExtra("id", Fragment_home.goods_ids[position]);
				intent.putExtra("sign", Fragment_home.sign[position]);
				mContext.startActivity(intent);
			}
		});
		// The same view can be added again after destroyItem because destroyItem removed it from
		// the container first.
		container.addView(view);
		return view;
	}
}
