package com.elrilor.view.business.play.component.recording;

import java.io.File;

/**
 * *****************************************************************************
 * Description : 文件结束时通知回调
 */
public interface FileCallback {


    /**
     * 文件被关闭时回调
     */
    void onStreamClosed(File file);

}
