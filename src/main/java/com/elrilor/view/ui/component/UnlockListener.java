/*
 * Callback that receives whether an unlock attempt succeeded, with right true on success.
 */
package com.elrilor.view.ui.component;

public interface UnlockListener {
    void onResult(boolean right);
}
