package com.elrilor.view.ui.component;

/**
 * 刷新监听接口
 */
public interface RefreshListener {
	/**
	 * 进行刷新
	 */
	void onRefresh();
}
