/*
 * Intent handler that passes each received intent to the fragment's handleScreenAction; the
 * Context argument goes unused.
 */
package com.elrilor.view.ui.control.liveview;

import android.content.Context;
import android.content.Intent;

class LiveViewReceiver implements IntentHandler {
    final LiveViewFragment fragment;

    LiveViewReceiver(final LiveViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(final Context context, final Intent intent) {
        // No filtering happens here, so every intent delivered reaches the fragment.
        this.fragment.handleScreenAction(intent);
    }
}
