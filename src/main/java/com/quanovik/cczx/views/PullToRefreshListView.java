/*
 * Stacks a resizable header view above a ScrollOverListView that carries a footer, and adds
 * pull-down refresh and load-more to the list. Touch callbacks from the list grow or shrink the
 * header by half the finger movement; on release a Timer task moves the header in 10-pixel steps
 * back to zero or to the default height, and reaching the default height starts a refresh that
 * calls OnPullDownListener.onRefresh on the handler's thread. Tapping the footer, or pulling past
 * the bottom with auto-fetch on, sets the loading-more flag and calls onLoadMore. The int field
 * state is a bit mask shared by the UI callbacks and the timer threads. Callers must first call
 * notifyDidDataLoad, since mIsDidLoad gates pulling, loading and refresh, and then
 * notifyDidRefresh or notifyDidLoadMore to clear each flag.
 */
package com.quanovik.cczx.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovik.cczx.R;
import com.quanovik.cczx.views.ScrollOverListView.OnScrollOverListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PullToRefreshListView extends LinearLayout implements
		OnScrollOverListener, OnScrollListener {
	private static final boolean DEBUG = false;
	/**
	 * Both the pixel step the header moves per timer tick and the timer period in milliseconds, so
	 * the header moves 10 pixels every 10 ms.
	 */
	private static final int AUTO_INCREMENTAL = 10;
	/**
	 * Message code that makes mUIHandler apply mHeaderIncremental to the header, since timer
	 * threads cannot change views directly.
	 */
	private static final int WHAT_SET_HEADER_HEIGHT = 1;

	/**
	 * onRefresh is posted through mUIHandler when the header settles at its default height;
	 * onLoadMore is called directly from the footer click or the pull-up callback.
	 */
	public static interface OnPullDownListener {
		/**
		 * 下拉刷新时
		 */
		public void onRefresh();

		/**
		 * 上拉加载更多时
		 */
		public void onLoadMore();
	}

	public static interface OnListViewIdleListener {
		/**
		 * 空闲状态
		 */
		public void onIdle(int firstVisibleItem, int visibleItemCount);
	}

	private static final String TAG = "PullDownView";

	/**
	 * Header states let updateHeader restart the arrow animation only when a drag crosses the
	 * threshold, not on every move.
	 */
	private static final int HEADER_VIEW_STATE_IDLE = 0; // 空闲状态

	private static final int HEADER_VIEW_STATE_NOT_OVER_HEIGHT = 1; // 没有超过指定刷新高度

	private static final int HEADER_VIEW_STATE_OVER_HEIGHT = 2; // 超过指定刷新高度

	/**
	 * The STATE_ values are single bits combined in state, so a drag during a refresh is 0x01 |
	 * 0x04 = 0x05.
	 */
	private static final int STATE_NONE = 0x00;

	private static final int STATE_REFRESHING = 0x01;

	private static final int STATE_LOADING_MORE = 0x02;

	private static final int STATE_DRAGING = 0x04;

	private static final int STATE_MOTION_DOWN = 0x08;

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	// ------------------Data-----------------------
	private boolean mEnableAutoFetchMore;

	private int mHeaderViewState = HEADER_VIEW_STATE_IDLE;

	private int mDefaultHeaderViewHeight;

	/**
	 * Current header height in pixels; touch callbacks change it, and the timer tasks change it on
	 * their own threads.
	 */
	private int mHeaderIncremental;

	/**
	 * Distance the finger must move before a collapsed header starts to grow.
	 */
	private int mMoveDeviation;

	/**
	 * Last firstVisibleItem reported by onScroll, used when scrolling stops.
	 */
	private int mStartIndex;

	/**
	 * Raw Y of the last event that passed through onInterceptTouchEvent, the reference point for
	 * the first pull threshold.
	 */
	private float mMotionDownLastY;

	private int state = STATE_NONE;

	/**
	 * Set only by notifyDidDataLoad; until then pull-down, pull-up, footer clicks and refresh
	 * starts are all ignored.
	 */
	private boolean mIsDidLoad;

	/**
	 * Set once pushing the header up has collapsed it to zero, so onMotionMove consumes the rest
	 * of that gesture; cleared on the next intercepted event.
	 */
	private boolean mIsPullUpDone;

	private boolean mIsNoMoreData;

	private boolean mEnablePullDown;

	private boolean mEnableLoadMore;

	// 事件回调
	private OnPullDownListener mOnPullDownListener;

	private RotateAnimation mRotate180To0Animation;

	private RotateAnimation mRotate0To180Animation;

	// --------------HeaderView---------------------
	private View mHeaderView;

	private LinearLayout.LayoutParams mHeaderViewParams;

	private TextView mHeaderTextView;

	private ImageView mHeaderArrowView;

	private TextView mHeaderViewDateView;

	// Loading view
	private View mHeaderLoadingView;

	// FooterView
	private View mFooterView;

	private TextView mFooterTextView;

	private View mFooterLoadingView;

	// ListView
	private ScrollOverListView mListView;
	private OnListViewIdleListener mOnListViewIdleListener;

	// UI Handler处理
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_SET_HEADER_HEIGHT:
				setHeaderHeight(mHeaderIncremental);
				break;
			}
		}

	};
	private Context mContext;

	public PullToRefreshListView(Context context) {
		super(context);

		initHeaderViewAndFooterViewAndListView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initHeaderViewAndFooterViewAndListView(context);
	}

	/**
	 * 通知 listview 数据加载完毕
	 * 
	 * @param isNoMoreData
	 *            是否还有更多数据
	 */
	public void notifyDidDataLoad(boolean isNoMoreData) {
		mIsDidLoad = true;
		mIsNoMoreData = isNoMoreData;

		// Shows the footer, which starts hidden, and collapses the header to zero with its idle
		// text and timestamp.
		mFooterView.setVisibility(View.VISIBLE);
		updateFooter();
		mListView.setFooterDividersEnabled(true);

		mHeaderViewParams.height = 0;
		mHeaderView.setLayoutParams(mHeaderViewParams);
		updateHeader();

		doListViewIdleActionOnDataDidLoad();
	}

	/**
	 * 用来通知刷新完毕
	 * 
	 * @param isNoMoreData
	 *            是否还有更多数据
	 */
	public void notifyDidRefresh(boolean isNoMoreData) {
		mIsNoMoreData = isNoMoreData;

		updateFooter();

		// Clears only the refreshing bit, leaving dragging or loading-more bits as they were.
		state &= ~STATE_REFRESHING;
		mHeaderViewState = HEADER_VIEW_STATE_IDLE;
		setHeaderHeight(0);
		updateHeader();

		doListViewIdleActionOnDataDidLoad();
	}

	/**
	 * 用来通知加载更多
	 * 
	 * @param isNoMoreData
	 *            是否还有更多数据
	 */
	public void notifyDidLoadMore(boolean isNoMoreData) {
		mIsNoMoreData = isNoMoreData;
		// Clearing the bit lets the next footer tap or pull-up start another load; updateFooter
		// then shows "no more" or "more".
		state &= ~STATE_LOADING_MORE;
		updateFooter();
	}

	/**
	 * 设置下拉回调接口
	 * 
	 * @param listener
	 *            回调接口
	 */
	public void setOnPullDownListener(OnPullDownListener listener) {
		this.mOnPullDownListener = listener;
	}

	/**
	 * 用来获取ListView
	 * 
	 * @return ListView 对象
	 */
	public ScrollOverListView getListView() {
		return mListView;
	}

	/**
	 * 是否使得自动获取更多
	 * 
	 * @param enable
	 *            true 当到达距离底部 position 位置时 false 不能自动加载更多
	 * @param position
	 *            当 enable 为真则 此值生效
	 */
	public void enableAutoFetchMore(boolean enable, int position) {
		// Has no effect while load-more is disabled.
		if (mEnableLoadMore) {
			mEnableAutoFetchMore = enable;

			if (enable) {
				mListView.setBottomPosition(position);
			} else {
				updateFooter();
			}
		}
	}

	/**
	 * 可以加载更多
	 * 
	 * @param enable
	 */
	public void enableLoadMore(boolean enable) {
		mEnableLoadMore = enable;

		if (!enable) {
			// Removal runs later on the handler's thread, so the footer is still attached when
			// this method returns.
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					removeFooter();
				}
			});
		}
	}

	/**
	 * 可以下拉刷新
	 * 
	 * @param enable
	 */
	public void enablePullDown(boolean enable) {
		mEnablePullDown = enable;
	}

	// 处理头部View和尾部View以及ListView的动态加载
	private void initHeaderViewAndFooterViewAndListView(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);

		setAlwaysDrawnWithCacheEnabled(false);
		setDrawingCacheEnabled(false);
		setWillNotCacheDrawing(true);

		mContext = context;

		mEnablePullDown = true;

		/**
		 * HeaderView layout here
		 */
		mHeaderView = LayoutInflater.from(context).inflate(
				R.layout.pulldown_header, null);
		mHeaderViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// mDefaultHeaderViewHeight has not been read from resources yet, so the increment starts
		// at zero.
		mHeaderIncremental = mDefaultHeaderViewHeight;
		// Index 0 puts the header above the list, which is added second.
		this.addView(mHeaderView, 0, mHeaderViewParams);

		mDefaultHeaderViewHeight = getResources().getDimensionPixelSize(
				R.dimen.pulldown_headerview_height); // 默认高度
		mMoveDeviation = getResources().getDimensionPixelSize(
				R.dimen.pulldown_move_deviation); // 移动偏移量

		mHeaderTextView = (TextView) mHeaderView
				.findViewById(R.id.pulldown_header_text);
		mHeaderArrowView = (ImageView) mHeaderView
				.findViewById(R.id.pulldown_header_arrow);
		mHeaderViewDateView = (TextView) mHeaderView
				.findViewById(R.id.pulldown_header_date);
		mHeaderLoadingView = mHeaderView.findViewById(R.id.pulldown_header_loading); // 循环加载的view

		// rotate anim here
		mRotate0To180Animation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotate0To180Animation.setDuration(250);
		mRotate0To180Animation.setFillAfter(true);

		mRotate180To0Animation = new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotate180To0Animation.setDuration(250);
		mRotate180To0Animation.setFillAfter(true);

		/**
		 * ListView layout here;
		 */
		mEnableLoadMore = true;

		mFooterView = LayoutInflater.from(mContext).inflate(
				R.layout.pulldown_footer, null);
		mFooterView.setVisibility(GONE);
		mFooterTextView = (TextView) mFooterView
				.findViewById(R.id.pulldown_footer_text); // 显示text
		mFooterLoadingView = mFooterView
				.findViewById(R.id.pulldown_footer_loading); // 显示加载view
		mFooterView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ignored when there is no more data, before the first data load, or while a load
				// is already running.
				if (!mIsNoMoreData && mIsDidLoad
						&& (state & STATE_LOADING_MORE) != STATE_LOADING_MORE) {
					ScrollOverListView listView = mListView;
					// Counts only real rows: with nothing but the footer, 1 - 0 - 1 = 0, so no
					// load is started.
					if (listView.getCount() - listView.getHeaderViewsCount()
							- listView.getFooterViewsCount() > 0) {
						state |= STATE_LOADING_MORE;
						updateFooter();
						mOnPullDownListener.onLoadMore();
					}
				}
			}
		});

		mListView = new ScrollOverListView(context);
		// Footer dividers stay off until notifyDidDataLoad turns them on.
		mListView.setFooterDividersEnabled(false);
		mListView.setId(android.R.id.list);
		mListView.addFooterView(mFooterView);
		mListView.setOnScrollOverListener(this);
		mListView.setOnScrollListener(this);
		addView(mListView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// 默认的事件处理
		mOnPullDownListener = new OnPullDownListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
			}

		};

	}

	// 去掉底部按钮
	private void removeFooter() {
		if (mListView.getFooterViewsCount() > 0 && mListView != null
				&& mFooterView != null) {
			mListView.removeFooterView(mFooterView);
		}
	}

	// 更新头部状态
	private void updateHeader() {
		// Refreshing takes priority over dragging, and dragging over the idle state.
		if ((state & STATE_REFRESHING) == STATE_REFRESHING) { // 刷新
			this.mHeaderArrowView.clearAnimation(); // 清理动画
			mHeaderArrowView.setVisibility(View.GONE);
			this.mHeaderLoadingView.setVisibility(View.VISIBLE);
			mHeaderTextView.setText("正在刷新中...");
		} else if ((state & STATE_DRAGING) == STATE_DRAGING) { // 拖拽时
			// At or above the default height the text changes to "release to refresh" and the
			// arrow turns, once per crossing.
			if (mHeaderViewParams.height >= this.mDefaultHeaderViewHeight) { // 超越默认高度
				if (mHeaderViewState != HEADER_VIEW_STATE_OVER_HEIGHT) {
					mHeaderArrowView.setVisibility(View.VISIBLE);
					mHeaderLoadingView.setVisibility(View.GONE);
					mHeaderViewDateView.setVisibility(View.VISIBLE);
					mHeaderViewState = HEADER_VIEW_STATE_OVER_HEIGHT;
					mHeaderTextView.setText("松开可以刷新");
					mHeaderArrowView.startAnimation(mRotate0To180Animation);
				}
			} else {
				// Only a return from OVER_HEIGHT turns the arrow back; coming from IDLE the first
				// pull leaves it as is.
				if (mHeaderViewState != HEADER_VIEW_STATE_NOT_OVER_HEIGHT
						&& mHeaderViewState != HEADER_VIEW_STATE_IDLE) { // 小于默认高度
					mHeaderArrowView.setVisibility(View.VISIBLE);
					mHeaderLoadingView.setVisibility(View.GONE);
					mHeaderViewDateView.setVisibility(View.VISIBLE);
					mHeaderViewState = HEADER_VIEW_STATE_NOT_OVER_HEIGHT;
					mHeaderTextView.setText("下拉可以刷新");
					mHeaderArrowView.startAnimation(mRotate180To0Animation);
				}
			}
		} else { // 普通状态
			mHeaderLoadingView.setVisibility(View.GONE);
			mHeaderViewDateView.setVisibility(View.VISIBLE);
			mHeaderArrowView.setVisibility(View.VISIBLE);
			mHeaderTextView.setText("下拉可以刷新");
			// The idle state also stamps the current time as the last update.
			mHeaderViewDateView.setText("更新于："
					+ dateFormat.format((new Date(System.currentTimeMillis()))));
		}
	}

	// 更新底部状态
	private void updateFooter() {
		// When load-more is disabled the footer text is left unchanged; "no more data" takes
		// priority over the loading text.
		if (mEnableLoadMore) {
			if (mIsNoMoreData) {
				mFooterTextView.setText("已加载完全部");
				mFooterLoadingView.setVisibility(View.GONE);
			} else if ((state & STATE_LOADING_MORE) == STATE_LOADING_MORE) {
				mFooterTextView.setText("加载更多中...");
				mFooterLoadingView.setVisibility(View.VISIBLE);
			} else {
				mFooterTextView.setText("更多");
				mFooterLoadingView.setVisibility(View.GONE);
			}
		}
	}

	// 设置头部高度
	private void setHeaderHeight(int height) {
		// Keeps the field and the layout params equal, because later deltas and timer steps build
		// on mHeaderIncremental.
		mHeaderIncremental = height;
		mHeaderViewParams.height = height;
		mHeaderView.setLayoutParams(mHeaderViewParams);
	}

	// 滑动时空闲状态
	private void doListViewIdleActionOnDataDidLoad() {
		// A new Handler on the calling thread with a zero delay runs the idle callback after the
		// current message completes, not inside this call.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mOnListViewIdleListener != null) {
					int firstVisibleItem = mListView.getFirstVisiblePosition(); // 第一个可见 itemview 的位置
					int visibleItemCount = mListView.getChildCount(); // 可见 itemview 个数
					mOnListViewIdleListener.onIdle(firstVisibleItem,
							visibleItemCount);
				}
			}
		}, 0);
	}

	/**
	 * Example: first 0, last 9 with one footer gives end 8 and size 9; getCount 21 minus one
	 * footer gives 20 items, and 9 < 20 returns true.
	 */
	private boolean isFillScreenItem() {
		int first = mListView.getFirstVisiblePosition(); // 获得 first itemview 位置
		int end = mListView.getLastVisiblePosition() - mListView.getFooterViewsCount(); // 获得 last itemview 位置
		int size = end - first + 1; // 项数
		int itemCount = mListView.getCount() - mListView.getFooterViewsCount(); // 指定范围内的项数
		if (size < itemCount) { // 可见项少于总项数，列表已填满屏幕
			return true;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Setting the motion-down bit makes any running Hide or Show task cancel itself on its
		// next tick, so touching the list stops the header animation.
		state |= STATE_MOTION_DOWN;
		mIsPullUpDone = false;
		mMotionDownLastY = ev.getRawY();
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onListViewTopAndPullDown(MotionEvent ev, int delta) {
		// Pull-down works only when not refreshing, pull-down is enabled, data has loaded and the
		// list has at least one non-footer row.
		if ((state & STATE_REFRESHING) != STATE_REFRESHING && mEnablePullDown
				&& mIsDidLoad
				&& mListView.getCount() - mListView.getFooterViewsCount() != 0) {
			// 第一次下拉时，滚动距离要大于 mMoveDeviation ，后面就不用再判断，这样互相不冲突
			if (mHeaderViewParams.height <= 0) {
				// Example: with a deviation of 10 and a 6-pixel move, this returns false and the
				// header stays closed.
				int value = (int) Math.abs(ev.getRawY() - mMotionDownLastY);
				if (value < mMoveDeviation) {
					return false;
				}
			}

			int curDelta = Math.abs(delta);
			// The header grows at half the finger speed, rounded up: a delta of -7 adds 4 pixels.
			int temp = (int) Math.ceil(curDelta / 2.0);

			mHeaderIncremental += temp;
			if (mHeaderIncremental >= 0) {
				setHeaderHeight(mHeaderIncremental);
				updateHeader();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onListViewBottomAndPullUp(MotionEvent ev, int delta) {
		// Auto-fetch must be on; when the gate passes, true is returned even if the list has no
		// rows, so the event is consumed without loading.
		if ((state & STATE_LOADING_MORE) != STATE_LOADING_MORE && mIsDidLoad
				&& mEnableAutoFetchMore && !mIsNoMoreData) {
			ScrollOverListView listView = mListView;
			if (listView.getCount() - listView.getHeaderViewsCount()
					- listView.getFooterViewsCount() > 0) {
				state |= STATE_LOADING_MORE;
				updateFooter();
				mOnPullDownListener.onLoadMore();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onMotionDown(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onMotionMove(MotionEvent ev, int delta) {
		state |= STATE_DRAGING;

		if (!mIsPullUpDone) {
			// Moving up while the header is open shrinks it by half the distance: height 30 with
			// delta -9 becomes 25.
			if (mHeaderViewParams.height > 0 && delta < 0) {
				int curDelta = Math.abs(delta);
				int temp = (int) Math.ceil(curDelta / 2.0);

				mHeaderIncremental -= temp;
				if (mHeaderIncremental > 0) {
					setHeaderHeight(mHeaderIncremental);
					updateHeader();
				} else {
					// When the header reaches zero the state is reset and mIsPullUpDone makes the
					// rest of this move return true.
					mHeaderViewState = HEADER_VIEW_STATE_IDLE;
					mHeaderIncremental = 0;
					setHeaderHeight(mHeaderIncremental);
					mIsPullUpDone = true;
				}

				return true;
			}
			return false;
		}

		return true;
	}

	@Override
	public boolean onMotionUp(MotionEvent ev) {
		state &= ~STATE_DRAGING;
		state &= ~STATE_MOTION_DOWN;

		// Springs back when the header is open, or when a push-up just closed it, which starts the
		// hide task at height zero.
		if (mHeaderViewParams.height > 0 || mIsPullUpDone) { // 需要回弹
			// Local name shadows the field. Example with default 60: height 90 gives 30, so the
			// show task brings it down to 60 and refreshes; height 40 gives -20, so the hide task
			// brings it down to 0.
			int state = mHeaderIncremental - mDefaultHeaderViewHeight;
			// Each release creates a new daemon Timer whose task cancels itself when it finishes
			// or when a touch arrives.
			Timer timer = new Timer(true);
			if (state < 0) { // 隐藏
				TimerTask task = new HideHeaderViewTask();
				timer.scheduleAtFixedRate(task, 0L, AUTO_INCREMENTAL);
			} else { // 显示
				TimerTask task = new ShowHeaderViewTask();
				timer.scheduleAtFixedRate(task, 0L, AUTO_INCREMENTAL);
			}

			return true;
		}

		return false;
	}

	public void setOnListViewIdleListener(OnListViewIdleListener onListViewIdleListener) {
		// mListView is created in both constructors, so after construction the listener is always
		// stored.
		if (mListView != null) {
			mOnListViewIdleListener = onListViewIdleListener;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当空闲时,调用onListviewIdleListener
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& mOnListViewIdleListener != null) {
			int firstVisibleItem = mStartIndex;
			int visibleItemCount = mListView.getChildCount();
			// Example: start 10 with 6 children gives end 15; with getCount 16 the last index is
			// 15, so the footer is taken off and 5 is reported.
			int endIndex = firstVisibleItem + mListView.getChildCount() - 1;
			int adapterItemCount = mListView.getCount() - 1;
			if (endIndex == adapterItemCount) {
				visibleItemCount = visibleItemCount
						- mListView.getFooterViewsCount();
			}
			mOnListViewIdleListener.onIdle(firstVisibleItem, visibleItemCount);
		}

		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.mStartIndex = firstVisibleItem;
	}

	// 显示
	private void showEdge() {
		// Changes the over-scroll mode only when the list has items and the mode differs; hideEdge
		// does the same for NEVER.
		if (mListView.getCount() > 0
				&& mListView.getOverScrollMode() != OVER_SCROLL_ALWAYS) {
			mListView.setOverScrollMode(OVER_SCROLL_ALWAYS);
		}
	}

	// 隐藏
	private void hideEdge() {
		if (mListView.getCount() > 0
				&& mListView.getOverScrollMode() != OVER_SCROLL_NEVER) {
			mListView.setOverScrollMode(OVER_SCROLL_NEVER);
		}
	}

	// 隐藏任务
	class HideHeaderViewTask extends TimerTask {
		@Override
		public void run() {
			// A new touch cancels the task and leaves the header at its current height.
			if ((state & STATE_MOTION_DOWN) == STATE_MOTION_DOWN) {
				this.cancel();
				return;
			}

			// Each tick takes 10 pixels off and posts a message; the last step clamps to zero
			// before the final message.
			mHeaderIncremental -= AUTO_INCREMENTAL;
			if (mHeaderIncremental > 0) {
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
			} else { // 已经结束
				mHeaderIncremental = 0;
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
				this.cancel();
			}
		}
	}

	// 显示任务
	class ShowHeaderViewTask extends TimerTask {
		@Override
		public void run() {
			if ((state & STATE_MOTION_DOWN) == STATE_MOTION_DOWN) {
				this.cancel();
				return;
			}

			mHeaderIncremental -= AUTO_INCREMENTAL;
			// Shrinks toward the default height, then clamps to it, so an overshoot ends exactly
			// at the refresh height.
			if (mHeaderIncremental > mDefaultHeaderViewHeight) {
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
			} else { // 已经结束拉动
				mHeaderIncremental = mDefaultHeaderViewHeight;
				mUIHandler.sendEmptyMessage(WHAT_SET_HEADER_HEIGHT);
				// The refreshing bit is set here on the timer thread; header updates and onRefresh
				// run on the handler's thread, and the bit check keeps a refresh from starting
				// twice.
				if (mIsDidLoad && (state & STATE_REFRESHING) != STATE_REFRESHING) {
					state |= STATE_REFRESHING;
					mUIHandler.post(new Runnable() {
						@Override
						public void run() {
							updateHeader();
							mHeaderArrowView.clearAnimation();
							mHeaderArrowView.setVisibility(View.INVISIBLE);
							mHeaderLoadingView.setVisibility(View.VISIBLE);
							mOnPullDownListener.onRefresh();
						}
					});
				}
				this.cancel();
			}
		}
	}
}
