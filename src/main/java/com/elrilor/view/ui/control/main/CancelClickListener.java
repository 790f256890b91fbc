/*
 * Dialog button handler for RootActivity whose click only dismisses the dialog, leaving the
 * activity as it was.
 */
package com.elrilor.view.ui.control.main;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

  final RootActivity activity;

  CancelClickListener(RootActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
