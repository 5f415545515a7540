package com.bravomex.common.pagepresenter;

import com.bravomex.base.recyclerview.wrapper.EmptyRefreshLayout;

/**
 * Page view contract driven by a presenter: loading, empty and error states, and end of paging.
 * setEmptyText and setEmptyIcon return the layout so calls can be chained.
 */
public interface IPageView {
	/**
	 * 开始加载数据
	 */
	void showLoading();
	
	/**
	 * 停止加载数据
	 */
	void hideLoading();
	
	/**
	 * 显示内容为空
	 * @param imageId
	 */
	void showEmptyView(int imageId, boolean isShowButton);
	
	/**
	 * 显示错误类型，默认没有网络
	 * @param type
	 */
	void showErrorView(int type);
	
	/**
	 * 隐藏空数据
	 */
	void hideEmptyView();
	
	/**
	 * 空数据按钮文案和刷新动作
	 * @param text
	 * @param action
	 */
	void setEmptyBtn(String text, final String action);
	
	/**
	 * 空数据文案
	 * @param text
	 */
	EmptyRefreshLayout setEmptyText(String text);
	
	/**
	 * 显示图片
	 * @param imgResId
	 */
	EmptyRefreshLayout setEmptyIcon(int imgResId);
	
	/**
	 * 设置是否结束加载
	 * @param isEnd
	 */
	void setIsEnd(boolean isEnd);
	
	/**
	 * 设置加载更多加载失败
	 * @param errorCode
	 * @param errorMsg
	 */
	void loadMoreError(int errorCode, String errorMsg);
	
	/**
	 * 设置分页监听
	 * @param l
	 */
	void setPageLoadListener(PageLoadListener l);
}
