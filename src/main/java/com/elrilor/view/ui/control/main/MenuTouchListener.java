/*
 * Closes the sliding pane when a touch on the watched view lifts. It returns true for every event,
 * so the view's own touch handling never runs.
 */
package com.elrilor.view.ui.control.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * 菜单展开时点击内容区收起菜单
 */
class MenuTouchListener implements View.OnTouchListener {

  final FragmentNavigator navigator;

  MenuTouchListener(FragmentNavigator navigator) {
    this.navigator = navigator;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      navigator.slidingPane.closePane();
    }
    return true;
  }

}
