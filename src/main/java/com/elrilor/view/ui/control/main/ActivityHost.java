/*
 * Gives the navigator what it needs from the root activity: its context, view lookup and support
 * fragment manager, and a way to end the session that calls the activity's logout.
 */
package com.elrilor.view.ui.control.main;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 对应Root的一个接口类
 */

public class ActivityHost {

  private RootActivity activity;

  public ActivityHost(RootActivity activity) {
    this.activity = activity;
  }

  public Context getContext() {
    return activity;
  }

  public View findViewById(int id) {
    return activity.findViewById(id);
  }

  public FragmentManager getFragmentManager() {
    return activity.getSupportFragmentManager();
  }

  public void finishActivity() {
    activity.logout();
  }

}
