/*
 * A unit of periodic work; PollingThread calls poll once per one-second round.
 */
package com.elrilor.view.business.play.component.recording;

/**
 * *****************************************************************************
 * Description : 自动轮询任务
 */
public interface PollTask {

    void poll();
}
