package com.elrilor.view.ui.component;

public interface ActionListener  {
	/**
	 * 按钮点击事件
	 * @param actionButton 被点击的按钮
	 */
	public void onAction(ActionButton actionButton);
}
