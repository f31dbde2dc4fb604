/*
 * A vertical layout whose child 0 is the inflated pull header and whose child 1 is treated as the
 * ListView. After the first layout the header is pushed above the top by a negative top margin.
 * Touches on the list then drive the status: pulling moves that margin by half the finger's
 * travel, and releasing once the margin is past zero starts the listener on a new thread.
 * finishRefreshing stores the time and posts the reset to the main thread. Each view keeps its
 * last refresh time in preferences under UPDATED_AT plus its id.
 */
package com.fenrevio.toy.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrevio.toy.R;

/**
 * 下拉刷新的布局：头部在上方隐藏，其下的 ListView 在顶部时向下拖动拉出头部，拖过头部高度松手即刷新。
 * 刷新在子线程中回调，回调结束时调用 finishRefreshing()
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	/**
	 * These are the header states; REFRESH_FINISHED also serves as the idle state before any pull.
	 */
	public static final int STATUS_PULL_TO_REFRESH = 0;
	public static final int STATUS_RELEASE_TO_REFRESH = 1;
	public static final int STATUS_REFRESHING = 2;
	public static final int STATUS_REFRESH_FINISHED = 3;

	private static final String UPDATED_AT = "updated_at";
	private static final long ONE_MINUTE = 60 * 1000;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;

	/**
	 * 下拉刷新的回调，在子线程中执行
	 */
	public interface PullToRefreshListener {
		void onRefresh();
	}

	private PullToRefreshListener mListener;
	/**
	 * The id stays -1 until setOnRefreshListener and is appended to UPDATED_AT, so views given the
	 * same id share one stored time.
	 */
	private int mId = -1;
	private SharedPreferences mPreferences;
	/**
	 * This is bound to the main looper because finishRefreshing is usually called from the refresh
	 * thread, and views must be changed on the main thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private View mHeader;
	private ImageView mArrow;
	private ProgressBar mProgressBar;
	private TextView mDescription;
	private TextView mUpdatedAt;
	private LinearLayout.LayoutParams mHeaderLayoutParams;
	private int mHideHeaderHeight;
	private ListView mListView;

	private int mCurrentStatus = STATUS_REFRESH_FINISHED;
	private boolean mLoadOnce;
	private boolean mPulling;
	private float mYDown;
	private int mTouchSlop;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mPreferences = context.getSharedPreferences("refreshable_view",
				Context.MODE_PRIVATE);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh,
				this, false);
		mArrow = (ImageView) mHeader.findViewById(R.id.arrow);
		mProgressBar = (ProgressBar) mHeader.findViewById(R.id.progress_bar);
		mDescription = (TextView) mHeader.findViewById(R.id.description);
		mUpdatedAt = (TextView) mHeader.findViewById(R.id.updated_at);
		addView(mHeader, 0);
	}

	/**
	 * Once laid out, the header is hidden above the top by its own height, and the list below it
	 * is watched for pulls.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!mLoadOnce) {
			mLoadOnce = true;
			// The header's height is known only after layout, which is why this runs once behind
			// mLoadOnce; a 60px header gives a margin of -60.
			mHideHeaderHeight = -mHeader.getHeight();
			mHeaderLayoutParams = (LinearLayout.LayoutParams) mHeader
					.getLayoutParams();
			setHeaderTopMargin(mHideHeaderHeight);
			// Index 1, because the constructor added the header at index 0.
			mListView = (ListView) getChildAt(1);
			mListView.setOnTouchListener(this);
		}
	}

	/**
	 * listener runs off the main thread when a pull is released; id keeps this view's last
	 * refresh time apart from other refreshable views.
	 */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	/**
	 * Ends the refresh: records the time and hides the header. May be called from any thread.
	 */
	public void finishRefreshing() {
		// commit writes synchronously, so the time is stored before the reset is posted.
		mPreferences.edit()
				.putLong(UPDATED_AT + mId, System.currentTimeMillis()).commit();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				mCurrentStatus = STATUS_REFRESH_FINISHED;
				setHeaderTopMargin(mHideHeaderHeight);
				updateHeaderView();
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While refreshing, every event goes to the list untouched; only finishRefreshing leaves
		// this state, so no new pull can start before it.
		if (mCurrentStatus == STATUS_REFRESHING) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Raw Y is relative to the screen, so the list moving with the header's margin does
			// not shift the measured travel.
			mYDown = event.getRawY();
			mPulling = false;
			return false;
		case MotionEvent.ACTION_MOVE: {
			float dy = event.getRawY() - mYDown;
			if (!mPulling) {
				// A pull starts only on a downward move past the touch slop with the list scrolled
				// to its top; anything else scrolls the list as usual.
				if (dy <= mTouchSlop || !isListAtTop()) {
					return false;
				}
				mPulling = true;
				refreshUpdatedAtValue();
				// The list is sent a cancel so it drops the press or scroll it began before the
				// pull took over.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				mListView.onTouchEvent(cancel);
				cancel.recycle();
			}
			// With a 60px header, a 100px drag gives 50 - 60 = -10 (still pulling) and a 140px
			// drag gives 10 (release to refresh); upward travel clamps to 0.
			int topMargin = (int) (Math.max(dy, 0) / 2) + mHideHeaderHeight;
			setHeaderTopMargin(topMargin);
			mCurrentStatus = topMargin > 0 ? STATUS_RELEASE_TO_REFRESH
					: STATUS_PULL_TO_REFRESH;
			updateHeaderView();
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mPulling) {
				return false;
			}
			mPulling = false;
			// A cancel never starts a refresh, even when it comes past the threshold.
			if (mCurrentStatus == STATUS_RELEASE_TO_REFRESH
					&& (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				startRefreshing();
			} else {
				mCurrentStatus = STATUS_REFRESH_FINISHED;
				setHeaderTopMargin(mHideHeaderHeight);
				updateHeaderView();
			}
			return true;
		}
		return false;
	}

	private void startRefreshing() {
		mCurrentStatus = STATUS_REFRESHING;
		// A margin of 0 shows the whole header while the listener runs.
		setHeaderTopMargin(0);
		updateHeaderView();
		// The listener must call finishRefreshing itself when it is done; without a listener the
		// header stays in the refreshing state.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		}).start();
	}

	private boolean isListAtTop() {
		// An empty list counts as being at its top.
		if (mListView.getChildCount() == 0) {
			return true;
		}
		// The first visible row must be position 0 and must not be scrolled under the list's top
		// padding.
		return mListView.getFirstVisiblePosition() == 0
				&& mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}

	private void setHeaderTopMargin(int topMargin) {
		mHeaderLayoutParams.topMargin = topMargin;
		mHeader.setLayoutParams(mHeaderLayoutParams);
	}

	private void updateHeaderView() {
		switch (mCurrentStatus) {
		case STATUS_RELEASE_TO_REFRESH:
			mDescription.setText(R.string.release_to_refresh);
			mArrow.setVisibility(View.VISIBLE);
			// The arrow is turned 180 degrees once the release threshold is passed.
			mArrow.setRotation(180);
			mProgressBar.setVisibility(View.GONE);
			break;
		case STATUS_REFRESHING:
			mDescription.setText(R.string.refreshing);
			mArrow.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			break;
		case STATUS_PULL_TO_REFRESH:
		default:
			mDescription.setText(R.string.pull_to_refresh);
			mArrow.setVisibility(View.VISIBLE);
			mArrow.setRotation(0);
			mProgressBar.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Shows how long ago this view was last refreshed, e.g. "5分钟" in the updated_at text.
	 */
	private void refreshUpdatedAtValue() {
		long lastUpdateTime = mPreferences.getLong(UPDATED_AT + mId, -1);
		long timePassed = System.currentTimeMillis() - lastUpdateTime;
		String text;
		// -1 is the default passed to getLong, meaning nothing has been stored for this id yet.
		if (lastUpdateTime == -1) {
			text = getResources().getString(R.string.not_updated_yet);
		} else if (timePassed < 0) {
			text = getResources().getString(R.string.time_error);
		} else if (timePassed < ONE_MINUTE) {
			text = getResources().getString(R.string.updated_just_now);
		} else if (timePassed < ONE_HOUR) {
			text = getResources().getString(R.string.updated_at,
					timePassed / ONE_MINUTE + "分钟");
		} else if (timePassed < ONE_DAY) {
			// Integer division truncates, so 90 minutes shows as 1 hour and 30 hours as 1 day.
			text = getResources().getString(R.string.updated_at,
					timePassed / ONE_HOUR + "小时");
		} else {
			text = getResources().getString(R.string.updated_at,
					timePassed / ONE_DAY + "天");
		}
		mUpdatedAt.setText(text);
	}
}
