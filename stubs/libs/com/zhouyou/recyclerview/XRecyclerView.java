/* Stand-in for the XRecyclerView widget: a RecyclerView whose adapter is wrapped with a refresh header
 * at position 0 (so the app's rows start at position 1), the footer views added, and a load-more
 * footer. Pulling down at the top calls LoadingListener.onRefresh, coming to rest at the end calls
 * onLoadMore; the header and footer show until refreshComplete and loadMoreComplete. */
package com.zhouyou.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = -10001;
    private static final int TYPE_LOAD_FOOTER = -10002;
    private static final int TYPE_FOOTER = -20000;

    private final TextView refreshHeader;
    private final TextView loadFooter;
    private final List<View> footerViews = new ArrayList<>();
    private final int triggerHeight;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;
    private int pullHeight;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshHeader = makeIndicator(context);
        loadFooter = makeIndicator(context);
        loadFooter.setText("正在加载...");
    }

    private TextView makeIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    private void setIndicatorHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        pullHeight = 0;
        // The header drops to no height at once here, whereas the library animates it back after
        // the refresh ends.
        setIndicatorHeight(refreshHeader, 0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        setIndicatorHeight(loadFooter, 0);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Loading more starts here only once the load-more footer row sits fully on screen and the
        // app's adapter holds at least one row; the library instead starts it when the last row is
        // the last one visible and the list holds more rows than fit on screen, so there a list
        // shorter than the screen never loads more.
        if (state == SCROLL_STATE_IDLE && loadingListener != null && loadingMoreEnabled && !loadingMore
                && !refreshing && wrapAdapter != null && wrapAdapter.inner.getItemCount() > 0
                && isAtEnd()) {
            loadingMore = true;
            setIndicatorHeight(loadFooter, LayoutParams.WRAP_CONTENT);
            loadingListener.onLoadMore();
        }
    }

    /** The header row is laid out at the top edge (the scroll offset can't tell, the header having no height). */
    private boolean isAtTop() {
        View first = getChildAt(0);
        return first == null || (getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop());
    }

    /** The load-more footer row is laid out within the bottom edge. */
    private boolean isAtEnd() {
        View last = getChildAt(getChildCount() - 1);
        return last != null && getChildAdapterPosition(last) == wrapAdapter.getItemCount() - 1
                && last.getBottom() <= getHeight() - getPaddingBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1 || e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && !refreshing && loadingListener != null
                        && isAtTop() && (dy > 0 || pullHeight > 0)) {
                    // Half of each finger move goes into the header's height, a lighter drag than
                    // the library's, which divides the move by three; the header here is plain
                    // text rather than the library's arrow and spinner.
                    pullHeight = Math.max(0, pullHeight + (int) (dy / 2));
                    refreshHeader.setText(pullHeight >= triggerHeight ? "释放立即刷新" : "下拉刷新");
                    setIndicatorHeight(refreshHeader, pullHeight);
                    if (pullHeight > 0) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && pullHeight > 0) {
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && pullHeight >= triggerHeight) {
                        refreshing = true;
                        refreshHeader.setText("正在刷新...");
                        setIndicatorHeight(refreshHeader, triggerHeight);
                        loadingListener.onRefresh();
                    } else {
                        pullHeight = 0;
                        setIndicatorHeight(refreshHeader, 0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /** The app's adapter with the refresh header before its rows and the footers after them. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return 1 + inner.getItemCount() + footerViews.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int count = inner.getItemCount();
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position <= count) {
                return inner.getItemViewType(position - 1);
            }
            if (position <= count + footerViews.size()) {
                return TYPE_FOOTER - (position - count - 1);
            }
            return TYPE_LOAD_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new FixedHolder(refreshHeader);
            }
            if (viewType == TYPE_LOAD_FOOTER) {
                return new FixedHolder(loadFooter);
            }
            if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - footerViews.size()) {
                View footer = footerViews.get(TYPE_FOOTER - viewType);
                if (footer.getLayoutParams() == null) {
                    footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                return new FixedHolder(footer);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!(holder instanceof FixedHolder)) {
                inner.onBindViewHolder(holder, position - 1, payloads);
            }
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
