/*
 * Confirms the custom quality choice: compares the selection with the channel's current quality,
 * returns both through the activity result and closes the activity.
 */
package com.elrilor.view.ui.control.playback.quality;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;

/**
 * 确认：返回选择的画质及是否与通道当前画质不同
 */
class ConfirmClickListener implements View.OnClickListener
{
    final PlaybackCustomQualityActivity activity;

    ConfirmClickListener(PlaybackCustomQualityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        QualityOption selection = activity.selection;
        QualityLevel level = activity.stream.getSelectedQuality();
        // Changed when the channel has no current quality or any resolution, frame rate or bitrate
        // index differs; e.g. equal resolution and frame rate but bitrate 2 against 3 counts as
        // changed.
        boolean changed = level == null || level.getResolutionIndex() != selection.getResolution()
                || level.getFrameRateIndex() != selection.getFrameRate()
                || level.getBitrateIndex() != selection.getBitrate();

        Intent intent = new Intent();
        intent.putExtra("convert_stream_type_changed", changed);
        intent.putExtra("convert_show_channel_compress", selection);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
