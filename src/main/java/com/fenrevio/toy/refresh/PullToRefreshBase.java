/*
 * Wraps a list in a vertical layout and turns vertical drags at its top or bottom into refresh
 * requests. A subclass builds the list, places the header and footer, and passes touch events to
 * onPullTouchEvent. That method tracks the drag and moves mState from reset through pull and
 * release to refreshing, and setState updates the arrow and label. Reaching refreshing calls the
 * listener once, and the caller must then call onRefreshComplete, because every touch is ignored
 * while refreshing.
 */
package com.fenrevio.toy.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrevio.toy.R;

/**
 * 下拉刷新 / 上拉加载：列表在顶部时向下拖过阈值、或在底部时向上拖过阈值，松手即刷新
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends
		LinearLayout {

	/**
	 * Values of the attr mode (styleable PullToRefresh): pullDownFromTop, pullUpFromBottom,
	 * both.
	 */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	/**
	 * Equals the two flags ORed (0x1 | 0x2), so both direction tests with & pass.
	 */
	public static final int MODE_BOTH = 0x3;

	/**
	 * Refresh types given by getRefreshType.
	 */
	public static final int REFRESH_FROM_TOP = 1;
	public static final int REFRESH_FROM_BOTTOM = 2;

	/**
	 * mState changes only through setState, except the return to STATE_RESET, which
	 * onRefreshComplete sets directly.
	 */
	static final int STATE_RESET = 0;
	static final int STATE_PULL_TO_REFRESH = 1;
	static final int STATE_RELEASE_TO_REFRESH = 2;
	static final int STATE_REFRESHING = 3;

	/**
	 * The pulled distance is half the finger's way.
	 */
	static final float FRICTION = 2.0f;

	public static interface OnRefreshListener {
		public void onRefresh();
	}

	T mRefreshableView;
	private int mMode;
	private int mState = STATE_RESET;
	/**
	 * Direction of the current drag, fixed when the drag starts; mRefreshType copies it only when
	 * a refresh begins, so a later drag doesn't change getRefreshType.
	 */
	private int mPullType;
	private int mRefreshType;
	private boolean mIsBeingDragged = false;
	/**
	 * Set on ACTION_DOWN; dy is measured from here, so the slop the finger crossed before the drag
	 * started counts toward the pull.
	 */
	private float mInitialY;
	private int mTouchSlop;
	private int mRefreshThreshold;

	FrameLayout mHeaderView;
	FrameLayout mFooterView;
	private View mHeaderContent;
	private View mFooterContent;

	private OnRefreshListener mOnRefreshListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels; at density 2 that is 120 px, and with FRICTION 2 the finger must travel
		// 240 px.
		mRefreshThreshold = (int) (60 * context.getResources()
				.getDisplayMetrics().density);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.PullToRefresh);
		// Without the attribute both directions are enabled.
		mMode = a.getInteger(R.styleable.PullToRefresh_mode, MODE_BOTH);
		a.recycle();

		// Called from this constructor, so a subclass's own instance fields are not yet
		// initialized when its createRefreshableView runs.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = new FrameLayout(context);
		mHeaderContent = inflater.inflate(R.layout.pull_to_refresh_header,
				mHeaderView, false);
		mHeaderView.addView(mHeaderContent);
		mFooterView = new FrameLayout(context);
		// The footer inflates the same layout as the header; only the arrow from resetLoadingViews
		// and the labels from setState tell them apart.
		mFooterContent = inflater.inflate(R.layout.pull_to_refresh_header,
				mFooterView, false);
		mFooterView.addView(mFooterContent);
		// Runs before addLoadingViews, so both contents are hidden when they enter the list.
		resetLoadingViews();
		addLoadingViews(mHeaderView, mFooterView);
	}

	/**
	 * The list that this layout wraps.
	 */
	protected abstract T createRefreshableView(Context context,
			AttributeSet attrs);

	/**
	 * Puts the header (always, as the list's one header view) and the footer in the list.
	 */
	protected abstract void addLoadingViews(View header, View footer);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 1 when the last refresh was pulled down from the top, 2 when pulled up from the bottom.
	 */
	public final int getRefreshType() {
		return mRefreshType;
	}

	/**
	 * Hides the header and footer again once the caller has loaded.
	 */
	public final void onRefreshComplete() {
		// Sets mState directly instead of through setState, whose switch has no reset case, and
		// hides both contents.
		mState = STATE_RESET;
		resetLoadingViews();
	}

	final boolean isBeingDragged() {
		return mIsBeingDragged;
	}

	/**
	 * Fed with every touch event of the list; true when the event belongs to a pull and the
	 * list must not scroll with it.
	 */
	final boolean onPullTouchEvent(MotionEvent event) {
		// While refreshing, even ACTION_DOWN is passed through, so mInitialY isn't updated and no
		// new drag can start until onRefreshComplete.
		if (mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			// Returning false lets the list see the press, so taps and scrolls still work.
			return false;
		case MotionEvent.ACTION_MOVE: {
			float dy = event.getY() - mInitialY;
			if (!mIsBeingDragged) {
				// With a slop of 16 px, a 10 px move starts no drag and the event goes to the
				// list.
				if (dy > mTouchSlop
						&& (mMode & MODE_PULL_DOWN_TO_REFRESH) != 0
						&& isReadyForPullDown()) {
					mIsBeingDragged = true;
					mPullType = REFRESH_FROM_TOP;
				} else if (dy < -mTouchSlop
						&& (mMode & MODE_PULL_UP_TO_REFRESH) != 0
						&& isReadyForPullUp()) {
					mIsBeingDragged = true;
					mPullType = REFRESH_FROM_BOTTOM;
				} else {
					return false;
				}
			}
			// The direction stays fixed for the gesture: reversing past the start makes way
			// negative, and it is clamped to 0 below. With a 120 px threshold, a dy of 250 gives
			// round(125) = 125, which means release; moving back to a dy of 200 gives 100, which
			// means pull.
			float way = mPullType == REFRESH_FROM_TOP ? dy : -dy;
			int distance = Math.round(Math.max(way, 0) / FRICTION);
			setState(distance >= mRefreshThreshold ? STATE_RELEASE_TO_REFRESH
					: STATE_PULL_TO_REFRESH);
			// Once dragging, every move is consumed, so the list doesn't scroll while pulling.
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mIsBeingDragged) {
				return false;
			}
			mIsBeingDragged = false;
			// ACTION_CANCEL never starts a refresh, even past the threshold.
			if (mState == STATE_RELEASE_TO_REFRESH
					&& (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
				setState(STATE_REFRESHING);
				// Set before the listener runs, so onRefresh can read getRefreshType to tell top
				// from bottom.
				mRefreshType = mPullType;
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh();
				}
			} else {
				// Released short of the threshold, or cancelled: no refresh, and the views are
				// hidden again.
				onRefreshComplete();
			}
			return true;
		}
		return false;
	}

	private boolean isReadyForPullDown() {
		if (mRefreshableView.getChildCount() == 0) {
			// A list with no child views counts as ready in both directions.
			return true;
		}
		// the header (position 0) is empty until pulled: the list is at its top when its first item shows there
		return mRefreshableView.getFirstVisiblePosition() <= 1
				&& mRefreshableView.getChildAt(0).getTop() >= mRefreshableView
						.getPaddingTop();
	}

	private boolean isReadyForPullUp() {
		int childCount = mRefreshableView.getChildCount();
		if (childCount == 0) {
			return true;
		}
		// With a header, ten items and the footer, getCount is 12, so the last visible position
		// must reach 10, the last item, and the last child's bottom must sit inside the bottom
		// padding.
		return mRefreshableView.getLastVisiblePosition() >= mRefreshableView
				.getCount() - 2 // the footer after the last item is empty too
				&& mRefreshableView.getChildAt(childCount - 1).getBottom() <= mRefreshableView
						.getHeight() - mRefreshableView.getPaddingBottom();
	}

	private void setState(int state) {
		// Repeated moves within one state return here, so the views are updated only on a change.
		if (mState == state) {
			return;
		}
		mState = state;
		boolean fromTop = mPullType == REFRESH_FROM_TOP;
		// Only the pulled side is shown; the other content stays hidden from the last reset.
		View content = fromTop ? mHeaderContent : mFooterContent;
		content.setVisibility(View.VISIBLE);
		ImageView image = (ImageView) content
				.findViewById(R.id.pull_to_refresh_image);
		ProgressBar progress = (ProgressBar) content
				.findViewById(R.id.pull_to_refresh_progress);
		TextView text = (TextView) content
				.findViewById(R.id.pull_to_refresh_text);
		switch (state) {
		case STATE_PULL_TO_REFRESH:
			image.setVisibility(View.VISIBLE);
			image.setRotation(0);
			progress.setVisibility(View.GONE);
			text.setText(fromTop ? R.string.pull_to_refresh_pull_label
					: R.string.pull_to_refresh_pull_down_label);
			break;
		case STATE_RELEASE_TO_REFRESH:
			image.setVisibility(View.VISIBLE);
			// Turning the arrow 180 degrees marks that releasing now refreshes.
			image.setRotation(180);
			progress.setVisibility(View.GONE);
			text.setText(R.string.pull_to_refresh_release_label);
			break;
		case STATE_REFRESHING:
			image.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			text.setText(R.string.pull_to_refresh_refreshing_label);
			if (!fromTop) {
				// For a bottom refresh, scroll to the final position so the footer's spinner is in
				// view.
				mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
			}
			break;
		}
	}

	private void resetLoadingViews() {
		// The header gets the down arrow and the footer the up arrow; each also loses any
		// 180-degree rotation left from a pull.
		resetLoadingView(mHeaderContent, R.drawable.pulltorefresh_down_arrow);
		resetLoadingView(mFooterContent, R.drawable.pulltorefresh_up_arrow);
	}

	private void resetLoadingView(View content, int arrow) {
		ImageView image = (ImageView) content
				.findViewById(R.id.pull_to_refresh_image);
		image.setImageResource(arrow);
		image.setRotation(0);
		image.setVisibility(View.VISIBLE);
		content.findViewById(R.id.pull_to_refresh_progress).setVisibility(
				View.GONE);
		// The whole content is hidden, not just its parts, so nothing of the header or footer
		// shows between pulls.
		content.setVisibility(View.GONE);
	}
}
