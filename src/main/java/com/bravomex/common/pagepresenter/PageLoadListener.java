/*
 * Callbacks a paging view fires to refresh, load the next page or load the previous page.
 */
package com.bravomex.common.pagepresenter;

public interface PageLoadListener {
	
	/**
	 * 刷新数据
	 */
	void refresh();
	
	/**
	 * 加载更多
	 */
	void loadMore();
	
	/**
	 * 加载上一页数据
	 */
	void loadPrevious();
}
