package com.elrilor.view.ui.component;

import android.support.v4.widget.SlidingPaneLayout.PanelSlideListener;
import android.view.View;

/**
 * 面板状态变更监听
 */
public interface PanelListener extends PanelSlideListener {
	/**
	 * 面板展开回调
	 * 
	 * @param panel
	 *            展开的面板
	 */
	void onPanelOpened(View panel);

	/**
	 * 面板关闭回调
	 * 
	 * @param panel
	 *            关闭的面板
	 */
	void onPanelClosed(View panel);

	/**
	 * 面板滑动回调
	 * 
	 * @param panel
	 *            滑动的面板
	 * @param slideOffset
	 *            偏移量
	 */
	void onPanelSlide(View panel, float slideOffset);
}
