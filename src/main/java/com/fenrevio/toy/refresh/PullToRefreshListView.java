/*
 * Supplies the ListView that the pull base wraps: it gets the platform list id, takes the loading
 * views as unselectable header and footer rows, and offers each touch to the base's pull handling
 * before the list itself.
 */
package com.fenrevio.toy.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView；列表带一个头部视图，点击位置需减 1
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new InternalListView(context, attrs);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected void addLoadingViews(View header, View footer) {
		// false keeps the loading rows from being selected or giving item clicks, though the
		// header still occupies position 0.
		mRefreshableView.addHeaderView(header, null, false);
		mRefreshableView.addFooterView(footer, null, false);
	}

	/**
	 * Hands every touch to the pull first; once a pull starts, the list gets a cancel and no
	 * more of the gesture.
	 */
	class InternalListView extends ListView {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// This is read before onPullTouchEvent so that only the event that starts a pull sends
			// the list a cancel, not every later event.
			boolean wasDragging = isBeingDragged();
			if (onPullTouchEvent(ev)) {
				if (!wasDragging && isBeingDragged()) {
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				return true;
			}
			return super.dispatchTouchEvent(ev);
		}
	}
}
