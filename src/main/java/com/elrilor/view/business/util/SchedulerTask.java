package com.elrilor.view.business.util;

/**
 * *****************************************************************************
 * Description : 定时任务
 */
public interface SchedulerTask {

    /**
     * 定时执行动作
     */
    void execute();
}
