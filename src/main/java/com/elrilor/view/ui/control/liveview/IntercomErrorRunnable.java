/*
 * Handles an intercom failure by stopping the fragment's voice talk when some live window is
 * selected, then always showing the intercom error toast, even when no window was selected.
 */
package com.elrilor.view.ui.control.liveview;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.ToastUtil;

class IntercomErrorRunnable implements Runnable {
    final LiveViewStatusListener outer;

    IntercomErrorRunnable(final LiveViewStatusListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        for (final LivePlayItem livePlayItem : this.outer.fragment.control.getWindows()) {
            if (livePlayItem != null && livePlayItem.isSelected()) {
                this.outer.fragment.voiceTalkController.stopVoiceTalk();
                // Leaving at the first selected window means voice talk is stopped at most once.
                break;
            }
        }
        ToastUtil.showToast(this.outer.fragment.controls.getContext(), R.string.kErrorIntercomException, 0);
    }
}
