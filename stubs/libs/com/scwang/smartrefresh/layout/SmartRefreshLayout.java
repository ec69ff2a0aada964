/* Stand-in for SmartRefreshLayout 1.x: a FrameLayout around one content view. Pulling the content down
 * when it is at its top calls the OnRefreshListener, pulling it up when it is at its end calls the
 * OnLoadMoreListener; a small header or footer text shows while either runs, until finishRefresh or
 * finishLoadMore. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View content;
    private TextView header;
    private TextView footer;
    private final int touchSlop;
    private final int triggerDistance;
    private int state = IDLE;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        header = makeIndicator(Gravity.TOP);
        footer = makeIndicator(Gravity.BOTTOM);
    }

    private TextView makeIndicator(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setHeight(triggerDistance);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, gravity));
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * The success flag is ignored here and the header hides at once, while the library hands the
     * outcome to its header, which shows success or failure for a moment before closing.
     */
    public void finishRefresh(boolean success) {
        if (state == REFRESHING) {
            settle();
        }
    }

    public void finishLoadMore(boolean success) {
        if (state == LOADING) {
            settle();
        }
    }

    private void settle() {
        state = IDLE;
        if (content != null) {
            content.setTranslationY(0);
        }
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    /** A drag starts when the content is pulled down at its top, or up at its end, past the touch slop. */
    private boolean startsDrag(float dy) {
        return (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1))
                || (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (content == null || state != IDLE) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startsDrag(event.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content == null || state != IDLE) {
            return super.onTouchEvent(event);
        }
        float dy = (event.getY() - downY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = startsDrag(event.getY() - downY);
                }
                if (dragging && dy > 0 && refreshListener != null) {
                    content.setTranslationY(dy);
                    header.setVisibility(VISIBLE);
                    header.setText(dy >= triggerDistance ? "释放立即刷新" : "下拉可以刷新");
                } else if (dragging && dy < 0 && loadMoreListener != null) {
                    content.setTranslationY(dy);
                    footer.setVisibility(VISIBLE);
                    footer.setText(-dy >= triggerDistance ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && dy >= triggerDistance && refreshListener != null) {
                    dragging = false;
                    state = REFRESHING;
                    content.setTranslationY(triggerDistance);
                    header.setText("正在刷新...");
                    refreshListener.onRefresh(this);
                    return true;
                }
                // Load more starts only from a pull past the trigger distance, unlike the library,
                // whose auto load-more is on by default and also starts it when the content is
                // scrolled to its end.
                if (dragging && -dy >= triggerDistance && loadMoreListener != null) {
                    dragging = false;
                    state = LOADING;
                    content.setTranslationY(-triggerDistance);
                    footer.setText("正在加载...");
                    loadMoreListener.onLoadMore(this);
                    return true;
                }
                dragging = false;
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle();
                return true;
            default:
                return true;
        }
    }
}
