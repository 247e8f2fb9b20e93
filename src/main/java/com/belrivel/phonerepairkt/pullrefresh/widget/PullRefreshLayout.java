/*
 * Vertical LinearLayout that stacks a header label, a content view supplied by a subclass and a
 * footer label; both labels start at height zero. onInterceptTouchEvent takes over a gesture once
 * a drag passes the touch slop toward an edge the content has reached, and onTouchEvent then sets
 * the label height to half the drag distance. Releasing with the label at least triggerHeight tall
 * enters REFRESHING or LOADING, keeps the label at triggerHeight and notifies the listener. The
 * caller must then call the matching complete method, which collapses the label and returns to
 * IDLE. While either busy state is set, new pulls and scroll loading are refused.
 */
package com.belrivel.phonerepairkt.pullrefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的布局：头部提示、可刷新的内容视图、底部提示。
 * 拉过头部（底部）的高度后松开即刷新（加载），完成后调用onPullDownRefreshComplete（onPullUpRefreshComplete）收起。
 */
public abstract class PullRefreshLayout<T extends View> extends LinearLayout {

	/**
	 * At most one of refresh or load runs at a time, and any state other than IDLE blocks new
	 * pulls.
	 */
	private static final int IDLE = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;

	private final T refreshableView;
	private final TextView headerView;
	private final TextView footerView;
	private final int touchSlop;
	/**
	 * This is 60dp in pixels, for example 180px at density 3. It is the label height a pull must
	 * reach to trigger, and the height the label keeps while busy.
	 */
	private final int triggerHeight;

	private OnPullRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	private CharSequence lastUpdatedLabel = "";
	private int state = IDLE;
	/**
	 * Y of the last ACTION_DOWN; each move's dy is measured from this point.
	 */
	private float downY;
	/** 1 下拉，-1 上拉，0 未拉动 */
	private int pullDirection;

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = newLabel(context);
		// This runs inside the base constructor, before the subclass's field initializers and
		// constructor body, so implementations must not depend on their own fields.
		refreshableView = createRefreshableView(context);
		footerView = newLabel(context);
		// Header and footer get height 0 so they stay hidden, and the content gets weight 1 to
		// fill the rest of the height.
		addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	private static TextView newLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		return label;
	}

	protected abstract T createRefreshableView(Context context);

	/** 内容已在顶部，可以下拉 */
	protected abstract boolean isReadyForPullDown();

	/** 内容已在底部，可以上拉 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnPullRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	/** 滚动到底部时自动加载 */
	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		lastUpdatedLabel = label;
	}

	/** delayMillis毫秒后开始下拉刷新 */
	public void startRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// The state is checked when the delay ends, not at call time, so a refresh or load
				// begun in the meantime turns this into a no-op.
				if (state == IDLE) {
					refresh();
				}
			}
		}, delayMillis);
	}

	public void startPullRefresh(boolean smoothScroll, long delayMillis) {
		startRefreshing(smoothScroll, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		// Only REFRESHING is cleared, so a load in progress stays LOADING; the header collapses
		// either way.
		if (state == REFRESHING) {
			state = IDLE;
		}
		setHeight(headerView, 0);
	}

	public void onPullUpRefreshComplete() {
		if (state == LOADING) {
			state = IDLE;
		}
		setHeight(footerView, 0);
	}

	public void stopRefresh() {
		onPullDownRefreshComplete();
	}

	public void stopLoadMore() {
		onPullUpRefreshComplete();
	}

	/** 内容视图滚动时由子类调用 */
	protected void onScrolled() {
		// Any scroll that reaches the bottom while idle starts a load. The LOADING state then
		// blocks repeat triggers until onPullUpRefreshComplete.
		if (scrollLoadEnabled && state == IDLE && isReadyForPullUp()) {
			load();
		}
	}

	/**
	 * The header stays at triggerHeight until onPullDownRefreshComplete. With no listener, the
	 * state stays REFRESHING until that call.
	 */
	private void refresh() {
		state = REFRESHING;
		showLabel(headerView, triggerHeight, "正在刷新...");
		if (refreshListener != null) {
			refreshListener.onPullDown(this);
		}
	}

	private void load() {
		state = LOADING;
		showLabel(footerView, triggerHeight, "正在加载...");
		if (refreshListener != null) {
			refreshListener.onPullUp(this);
		}
	}

	private void showLabel(TextView label, int height, String text) {
		// Only the header gets the last-updated line, and only when that label is non-empty.
		label.setText(label == headerView && lastUpdatedLabel.length() > 0 ? text + "\n最后更新：" + lastUpdatedLabel : text);
		setHeight(label, height);
	}

	private static void setHeight(View view, int height) {
		// This relies on the view already having layout params, which the addView calls in the
		// constructor provide.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	/** 移动了dy后，是否开始下拉（上拉） */
	private boolean startsPull(float dy) {
		// A busy state cancels detection. Otherwise a direction already chosen is kept, because
		// the branches below only overwrite it when their condition holds. Example: with a slop of
		// 8, a dy of 20 at the top picks 1.
		if (state != IDLE) {
			pullDirection = 0;
		} else if (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown()) {
			pullDirection = 1;
		} else if (-dy > touchSlop && pullLoadEnabled && isReadyForPullUp()) {
			pullDirection = -1;
		}
		return pullDirection != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Interception starts only once a move qualifies as a pull, which takes the rest of the
		// gesture from the content view. Taps and ordinary scrolls stay with the child.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullDirection = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			return startsPull(event.getY() - downY);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pullDirection = 0;
			// Returning true on down keeps the gesture's later events coming here when no child
			// consumed them.
			return true;
		case MotionEvent.ACTION_MOVE: {
			float dy = event.getY() - downY;
			if (pullDirection == 0 && !startsPull(dy)) {
				return true;
			}
			// 拉动距离的一半作为提示的高度
			int height = (int) Math.max(0, dy * pullDirection / 2);
			// Example: a 400px drag down gives height 200, which is ready when triggerHeight is
			// 180. Dragging back past the start makes the product negative, so it is clamped to 0.
			boolean ready = height >= triggerHeight;
			if (pullDirection > 0) {
				showLabel(headerView, height, ready ? "松开刷新" : "下拉刷新");
			} else {
				showLabel(footerView, height, ready ? "松开加载更多" : "上拉加载更多");
			}
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release reads the height set by the last move rather than the raw drag, so the
			// trigger matches what the user saw; CANCEL is handled the same way as UP.
			if (pullDirection > 0 && headerView.getLayoutParams().height >= triggerHeight) {
				refresh();
			} else if (pullDirection < 0 && footerView.getLayoutParams().height >= triggerHeight) {
				load();
			} else if (state == IDLE) {
				setHeight(headerView, 0);
				setHeight(footerView, 0);
			}
			pullDirection = 0;
			return true;
		default:
			return true;
		}
	}
}
