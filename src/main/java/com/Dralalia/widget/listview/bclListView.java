/*
 * Pulling down while the list is at its top grows the header, and onTouchEvent, startRefresh and
 * stopRefresh move it through idle, ready and refreshing states. Tapping the footer or scrolling
 * to it runs startLoadMore. The observer registered in setAdapter ends both actions on any data
 * change, so the adapter finishes them by notifying. A load cannot start during a refresh, but a
 * pull can start a refresh while a load runs.
 */
package com.Dralalia.widget.listview;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Dralalia.R;
import com.Dralalia.tool.UiUtil;

import java.util.Map;

/**
 * ListView with a pull-to-refresh header and a load-more footer; both drive the adapter when it
 * implements IListAdapter, and end on the adapter's next data change.
 */
public class bclListView extends ListView {

	/**
	 * An adapter that implements this is asked to fetch data; it must notify its observers when
	 * done, or the busy flags stay set.
	 */
	public interface IListAdapter {
		void Refresh();

		void LoadMore();
	}

	View header_content_;
	ImageView header_arrow_;
	TextView header_hint_;
	ProgressBar header_progress_;
	View footer_content_;
	ProgressBar footer_progress_;
	TextView footer_hint_;

	ListAdapter adapter_;
	DataSetObserver observer_;

	boolean pull_enable_ = true;
	boolean load_enable_ = true;
	boolean measure_ = false;
	/**
	 * refreshing_ and loading_ stop the same action from starting twice until the observer or a
	 * disable clears them.
	 */
	boolean refreshing_ = false;
	boolean loading_ = false;
	float last_y_ = -1;
	int threshold_;

	public bclListView(Context context) {
		super(context);
		init(context);
	}

	public bclListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	void init(Context context) {
		// 60dp in pixels, rounded; e.g. density 2.0 gives 120 + 0.5 = 120.5, cast to 120.
		threshold_ = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);

		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		header_content_ = header.findViewById(R.id.xlistview_header_content);
		header_arrow_ = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
		header_hint_ = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		header_progress_ = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		// The header row cannot be selected and starts collapsed; setHeaderHeight drives its
		// height through its layout params.
		addHeaderView(header, null, false);
		setHeaderHeight(0);

		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footer_content_ = footer.findViewById(R.id.xlistview_footer_content);
		footer_progress_ = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		footer_hint_ = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		addFooterView(footer, null, false);
		footer_content_.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		stopLoadMore();

		// Both callbacks end any refresh or load, even when a notify brings no new rows.
		observer_ = new DataSetObserver() {
			@Override
			public void onChanged() {
				stopRefresh();
				stopLoadMore();
			}

			@Override
			public void onInvalidated() {
				stopRefresh();
				stopLoadMore();
			}
		};

		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the header and footer, so this fires once the footer is on
				// screen at rest, also on any idle scroll of a list short enough to show it.
				if (scrollState == SCROLL_STATE_IDLE
						&& getLastVisiblePosition() >= getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The observer moves from the old adapter to the new one, so the old adapter can no longer
		// end actions on this list.
		if (adapter_ != null) {
			adapter_.unregisterDataSetObserver(observer_);
		}
		adapter_ = adapter;
		if (adapter_ != null) {
			adapter_.registerDataSetObserver(observer_);
		}
		stopRefresh();
		stopLoadMore();
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		pull_enable_ = enable;
		if (!enable) {
			stopRefresh();
			setHeaderHeight(0);
		}
		header_content_.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setLoadMoreEnable(boolean enable) {
		load_enable_ = enable;
		if (!enable) {
			stopLoadMore();
		}
		footer_content_.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setMeasure(boolean measure) {
		measure_ = measure;
		requestLayout();
	}

	public void setItemClick(final Class<? extends Activity> cls) {
		setOnItemClickListener(new OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header and footer rows have no data.
				Object row = getItemAtPosition(position);
				if (!(row instanceof Map)) {
					return;
				}
				// The context must be a BaseActivity; otherwise UiUtil.check returns null and this
				// call throws.
				UiUtil.check(getContext()).getTool().startActivity(cls, (Map<String, Object>) row);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (measure_) {
			// An AT_MOST spec with a huge size makes ListView measure every row, so it reports its
			// full height inside a scrolling parent; the shift keeps the size within MeasureSpec's
			// size bits.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If another view consumed the DOWN event, the gesture reaches here with last_y_ at -1,
		// and its first event sets the baseline.
		if (last_y_ == -1) {
			last_y_ = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			last_y_ = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The header grows by the finger's raw Y delta; e.g. a header of 100 and a move of +30
			// gives 130, which reaches a 120 threshold and shows the ready hint.
			float dy = ev.getRawY() - last_y_;
			last_y_ = ev.getRawY();
			if (pull_enable_ && !refreshing_ && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || dy > 0)) {
				setHeaderHeight((int) (getHeaderHeight() + dy));
				setHeaderIdle(getHeaderHeight() >= threshold_);
				setSelection(0);
				// Returning true without calling super keeps the list from scrolling while the
				// header is being pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			last_y_ = -1;
			if (pull_enable_ && !refreshing_ && getHeaderHeight() > 0) {
				if (getHeaderHeight() >= threshold_) {
					startRefresh();
				} else {
					setHeaderHeight(0);
					setHeaderIdle(false);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	void startRefresh() {
		refreshing_ = true;
		setHeaderHeight(threshold_);
		header_arrow_.setVisibility(View.INVISIBLE);
		header_progress_.setVisibility(View.VISIBLE);
		header_hint_.setText("正在刷新...");
		if (adapter_ instanceof IListAdapter) {
			((IListAdapter) adapter_).Refresh();
		}
	}

	void stopRefresh() {
		// Without this check, a data change in the middle of a pull would collapse the header
		// under the finger.
		if (!refreshing_) {
			return;
		}
		refreshing_ = false;
		setHeaderHeight(0);
		setHeaderIdle(false);
	}

	void startLoadMore() {
		if (!load_enable_ || loading_ || refreshing_) {
			return;
		}
		loading_ = true;
		footer_progress_.setVisibility(View.VISIBLE);
		footer_hint_.setText("正在加载...");
		if (adapter_ instanceof IListAdapter) {
			((IListAdapter) adapter_).LoadMore();
		}
	}

	void stopLoadMore() {
		loading_ = false;
		footer_progress_.setVisibility(View.GONE);
		footer_hint_.setText("点击加载更多");
	}

	void setHeaderIdle(boolean ready) {
		header_arrow_.setVisibility(View.VISIBLE);
		header_arrow_.setRotation(ready ? 180 : 0);
		header_progress_.setVisibility(View.GONE);
		header_hint_.setText(ready ? "松开刷新数据" : "下拉刷新");
	}

	int getHeaderHeight() {
		return header_content_.getLayoutParams().height;
	}

	void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = header_content_.getLayoutParams();
		// Heights below zero, from pushing up past closed, are clamped to 0.
		lp.height = Math.max(0, height);
		header_content_.setLayoutParams(lp);
	}
}
