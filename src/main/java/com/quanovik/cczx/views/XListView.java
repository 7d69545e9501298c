package com.quanovik.cczx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovik.cczx.R;

/**
 * A ListView whose first row is a pull header and whose footer loads more. Pulling the top of the
 * list down past the header's height and letting go calls onRefresh; pulling up at the end past
 * the footer's height, or tapping the footer, calls onLoadMore.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The finger moves this many times farther than the header or footer grows. */
	private static final float OFFSET_RADIO = 2f;

	private IXListViewListener mListViewListener;
	private final View mHeaderView, mFooterView;
	private final TextView mHeaderHint, mHeaderTime, mFooterHint;
	private final int mHeaderHeight, mFooterHeight;
	private float mLastY = -1;
	private int mPullUp;
	private boolean mEnablePullLoad, mPullRefreshing, mPullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		View headerContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderHeight = headerContent.getLayoutParams().height;
		setHeaderHeight(0);
		addHeaderView(mHeaderView);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterHeight = mFooterView.findViewById(R.id.xlistview_footer_content).getLayoutParams().height;
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable && !mEnablePullLoad) {
			addFooterView(mFooterView);
		} else if (!enable && mEnablePullLoad) {
			removeFooterView(mFooterView);
		}
		mEnablePullLoad = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int visible = mHeaderView.getLayoutParams().height;
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing && (visible > 0 || deltaY > 0)) {
				setHeaderHeight(Math.max(0, visible + (int) (deltaY / OFFSET_RADIO)));
				mHeaderHint.setText(mHeaderView.getLayoutParams().height > mHeaderHeight
						? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
				return true;
			}
			if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				mPullUp -= (int) (deltaY / OFFSET_RADIO);
				if (!mPullLoading) {
					mFooterHint.setText(mPullUp > mFooterHeight ? R.string.xlistview_footer_hint_ready
							: R.string.xlistview_footer_hint_normal);
				}
			}
			break;
		default:
			if (mHeaderView.getLayoutParams().height > mHeaderHeight && !mPullRefreshing) {
				mPullRefreshing = true;
				setHeaderHeight(mHeaderHeight);
				mHeaderHint.setText(R.string.xlistview_header_hint_loading);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			if (mPullUp > mFooterHeight) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
		params.height = height;
		mHeaderView.setLayoutParams(params);
	}

	private void startLoadMore() {
		if (!mPullLoading && mListViewListener != null) {
			mPullLoading = true;
			mFooterHint.setText(R.string.xlistview_header_hint_loading);
			mListViewListener.onLoadMore();
		}
	}
}
