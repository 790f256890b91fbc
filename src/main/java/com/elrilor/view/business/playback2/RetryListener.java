/*
 * Callback that RetryManager calls once per second on its timer thread.
 */
package com.elrilor.view.business.playback2;

/**
 * 取流重试定时回调
 */
public interface RetryListener {
    void onRetry();
}
