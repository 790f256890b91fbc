/*
 * Single callback receiving one long progress value per report.
 */
package com.elrilor.view.business.playback2;

/**
 * 进度显示回调
 */

public interface ProgressListener {

    void onProgress(long info);
}
