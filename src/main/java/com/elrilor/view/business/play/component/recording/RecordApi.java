package com.elrilor.view.business.play.component.recording;

/**
 * *****************************************************************************
 * Description : 录像接口
 */
public interface RecordApi {


}
