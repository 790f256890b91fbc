/*
 * Forwards each activity touch callback to the fragment, which resets its live view watchdog
 * timing.
 */
package com.elrilor.view.ui.control.main;

class FragmentRefresher implements ActionCallback {

  final BaseFragment fragment;

  FragmentRefresher(BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAction() {
    this.fragment.stopLiveTask();
  }

}
