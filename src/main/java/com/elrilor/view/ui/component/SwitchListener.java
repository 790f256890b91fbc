package com.elrilor.view.ui.component;

public interface SwitchListener {
    
	/**
	 * 当开关切换时回调
	 * 
	 * @param checked
	 *            开关当前状态
	 */
	void onSwitched(boolean checked);
}
