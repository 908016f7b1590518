/*
 * The view registers itself as its own scroll listener and checks for the end of the list only
 * when scrolling comes to rest. mIsLoading is its only state: it is set before onLoadMore runs and
 * cleared only by setLoadingFinish, so the owner must call that after adding rows.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for more rows once it is scrolled to its last row. It stays
 * loading, and asks no more, until setLoadingFinish is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private ILoadMoreListener mLoadMoreListener;
    private boolean mIsLoading = false;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnScrollListener call would replace this and stop load-more requests.
        setOnScrollListener(this);
    }

    public void setLoadMoreListener(ILoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadingFinish() {
        mIsLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The getCount() > 0 test matters for an empty list: the last visible position is then -1,
        // which equals getCount() - 1 = -1, so without the test an empty list would ask for more.
        if (scrollState == SCROLL_STATE_IDLE && !mIsLoading && mLoadMoreListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            mIsLoading = true;
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
