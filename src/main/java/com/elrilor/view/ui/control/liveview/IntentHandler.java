/*
 * Contract for handling an Intent together with its Context.
 */
package com.elrilor.view.ui.control.liveview;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {
    void handle(final Context context, final Intent intent);
}
