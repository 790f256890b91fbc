/*
 * Clicking the view this is set on cancels PlaybackCustomQualityActivity: the result is
 * RESULT_CANCELED and the activity finishes.
 */
package com.elrilor.view.ui.control.playback.quality;

import android.app.Activity;
import android.view.View;

/**
 * 点击窗口外的区域：取消并关闭
 */
class TopLayoutClickListener implements View.OnClickListener
{
    final PlaybackCustomQualityActivity activity;

    TopLayoutClickListener(PlaybackCustomQualityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Set before finish so the cancel reaches the caller.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
