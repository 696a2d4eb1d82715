// Stand-in for SmartRefreshLayout (the library is not served here): a layout around one scrolling
// child. Pulling down while the child is at its top refreshes; pulling up while it is at its bottom
// loads more, as long as load-more is enabled.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadmoreListener listener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    public boolean isEnableLoadmore() {
        return enableLoadmore;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /**
     * Calls onRefresh at once and on the calling thread, while the library first animates its
     * header open.
     */
    public void autoRefresh() {
        if (refreshing) return;
        refreshing = true;
        if (listener != null) listener.onRefresh(this);
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loading = false;
    }

    /**
     * Acts only when the finger lifts, judging the whole swipe at once, while the library follows
     * the drag as it moves and draws a header or footer.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            View child = getChildAt(0);
            float dy = event.getY() - downY;
            if (dy > touchSlop && (child == null || !child.canScrollVertically(-1))) {
                autoRefresh();
            } else if (dy < -touchSlop && enableLoadmore && !loading && !refreshing
                    && (child == null || !child.canScrollVertically(1))) {
                loading = true;
                if (listener != null) listener.onLoadmore(this);
            }
        }
        super.dispatchTouchEvent(event);
        return true;
    }
}
