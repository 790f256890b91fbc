package com.elrilor.view.ui.component;

/**
 * Callback asking the listener to load more content.
 */
public interface LoadMoreListener {
	/**
	 * 进行加载回调
	 */
	void onLoadMore();
}
