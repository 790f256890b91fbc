/*
 * Turns a change notification into a call to the navigator's updateNumberIndicator. It posts
 * itself to the navigator's handler, so the update runs on that handler's thread.
 */
package com.elrilor.view.ui.control.main;

import com.elrilor.view.core.api.ChangeListener;

/**
 * 未读报警数变化时在主线程刷新角标
 */
class RefreshListener implements ChangeListener, Runnable {

  final FragmentNavigator navigator;

  RefreshListener(FragmentNavigator navigator) {
    this.navigator = navigator;
  }

  @Override
  public void onChange() {
    navigator.handler.post(this);
  }

  @Override
  public void run() {
    navigator.updateNumberIndicator();
  }

}
