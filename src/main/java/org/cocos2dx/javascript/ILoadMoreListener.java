/*
 * The callback LoadMoreListView makes when it is scrolled to its last row.
 */
package org.cocos2dx.javascript;

public interface ILoadMoreListener {
    void onLoadMore();
}
