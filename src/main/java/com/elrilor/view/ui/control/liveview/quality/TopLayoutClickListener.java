/*
 * Tapping the top area closes the screen with RESULT_CANCELED and no extras, through the
 * activity's finish, which hides the mask and chooses the exit animation.
 */
package com.elrilor.view.ui.control.liveview.quality;

import android.app.Activity;
import android.view.View;

class TopLayoutClickListener implements View.OnClickListener
{
    final CustomQualityActivity activity;

    TopLayoutClickListener(CustomQualityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
