/*
 * Positive-button handler of the quality prompt. It closes the dialog and flags whether the chosen
 * stream differs from the channel's stored one. It then gives the caller an Intent holding that
 * flag and the chosen QualityOption, and finishes the activity.
 */
package com.elrilor.view.ui.control.liveview.quality;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ConfirmListener implements DialogInterface.OnClickListener
{
    final CustomQualityActivity activity;

    ConfirmListener(CustomQualityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.cancel();

        // 0xFF: no fixed stream type, use the channel's default one
        int oldStreamIndex = activity.channel.getAlpha();
        if (oldStreamIndex == 0xFF) {
            oldStreamIndex = activity.channel.getSourceType();
        }

        // Example: getAlpha returns 0xFF and getSourceType returns 0, so the old index is 0; with
        // streamIndex 1 the flag is true.
        boolean changed = (activity.streamIndex != oldStreamIndex);
        QualityOption selection = null;

        // Any streamIndex other than 1 picks the main-stream option at index 0.
        if (1 == activity.streamIndex) {
            selection = activity.selections[1];
        }
        else {
            selection = activity.selections[0];
        }

        Intent i = new Intent();
        i.putExtra("stream_type_changed", changed);
        i.putExtra("show_channel_compress", selection);

        // The choice travels in the extras; the result code is the same one the other exit paths
        // use.
        activity.setResult(Activity.RESULT_CANCELED, i);
        activity.finish();
    }
}
