/*
 * Opens the sliding menu pane when it is closed and closes it when it is open. The soft keyboard
 * for the clicked view's window is hidden first.
 */
package com.elrilor.view.ui.control.main;

import android.view.View;

/**
 * 菜单按钮：展开/收起侧边菜单
 */
class MenuToggleListener implements View.OnClickListener {

  final FragmentNavigator navigator;

  MenuToggleListener(FragmentNavigator navigator) {
    this.navigator = navigator;
  }

  @Override
  public void onClick(View v) {
    navigator.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    if (navigator.slidingPane.isOpen()) {
      navigator.slidingPane.closePane();
    } else {
      navigator.slidingPane.openPane();
    }
  }

}
