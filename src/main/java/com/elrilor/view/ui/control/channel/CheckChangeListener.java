package com.elrilor.view.ui.control.channel;

public interface CheckChangeListener {
    
    /**
     * 勾选状态改变时回调
     * @param isGroup
     * @param position
     * @param checkBoxType
     */
    void onCheckChanged(boolean isGroup, int position, int checkBoxType);
}
