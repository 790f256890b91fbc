package com.elrilor.view.business.play.component.recording;

/**
 * *****************************************************************************
 * Description : 录像生命周期回调
 */
public interface RecordCallback {

    /**
     * 获取录像文件路径
     */
    String getFilePath();

    /**
     * 存储空间不足、需要停止录像时回调
     */
    void onRecordStop();
}
