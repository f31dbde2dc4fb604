/*
 * Pages a fixed list of views for the detail gallery. Each page is the view itself: it is added
 * when instantiated and removed when destroyed, so a view is never in the container twice.
 */
package com.fenrevio.toy.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 玩具详情图集
 */
public class ImageAdapter extends PagerAdapter {

	private ArrayList<View> mViewList;

	public ImageAdapter(ArrayList<View> viewList) {
		this.mViewList = viewList;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return mViewList != null ? mViewList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViewList.get(position);
		container.addView(view);
		return view;
	}
}
