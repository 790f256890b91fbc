/*
 * On the confirm button, RootActivity's logout progress is shown first. Only then is its navigator
 * asked to resume fragments, so the progress is visible before that work starts.
 */
package com.elrilor.view.ui.control.main;

import android.content.DialogInterface;

/**
 * 确认退出：显示退出进度并停止各fragment，完成后由navigationListener结束程序
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

  final RootActivity activity;

  ConfirmClickListener(RootActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.showLogoutProgress();
    activity.getNavigator().resumeFragments();
  }

}
