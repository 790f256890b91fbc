/*
 * When the watchdog task reports a timeout, clears the fragment's live view pause flag.
 */
package com.elrilor.view.ui.control.main;

import com.elrilor.view.ui.control.liveview.TimeoutListener;

class LiveViewStopCallback implements TimeoutListener {

  final BaseFragment fragment;

  LiveViewStopCallback(BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTimeout() {
    fragment.clearPaused();
  }

}
