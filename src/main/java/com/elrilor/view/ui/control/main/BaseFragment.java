/*
 * Base for the main screen fragments, with extra behavior for live view and playback. In landscape
 * it runs a timeout watchdog task: a touch on the activity resets the task's start time through
 * the registered callback, and a timeout clears the pause flag. Configuration changes of the
 * visible live view or playback fragment hide or show the menu and start or cancel that task. It
 * also supplies wake lock, keyguard, orientation and soft keyboard helpers, and one static index
 * records which screen is shown.
 */
package com.elrilor.view.ui.control.main;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.ui.control.liveview.LiveViewFragment;
import com.elrilor.view.ui.control.liveview.TimeoutWatchdogTask;
import com.elrilor.view.ui.control.playback.PlaybackFragment;

/**
 * Fragment基础类
 */
@SuppressWarnings("unused")
public abstract class BaseFragment extends Fragment implements View.OnTouchListener, EnabledListener {

  /**
   * Static fields initialize in text order, so the counter gives 0 to live view, 1 to playback, 2
   * to local devices, 3 to pictures, 4 to the cloud screen and 5 to local config, ending at 6.
   * NO_FRAGMENT is -1 and does not advance it. Moving a declaration renumbers the screens and the
   * menu positions that are indexed by them.
   */
  public static int fragmentIndexCounter = 0;

  public static final int FRAGMENT_LIVEVIEW = fragmentIndexCounter++;

  public static final int FRAGMENT_PLAYBACK = fragmentIndexCounter++;

  public static final int FRAGMENT_LOCAL_DEVICES = fragmentIndexCounter++;

  public static final int NO_FRAGMENT = -1;

  public static final int FRAGMENT_PICTURES = fragmentIndexCounter++;

  public static final int FRAGMENT_EZVIZ = fragmentIndexCounter++;

  public static final int FRAGMENT_LOCAL_CONFIG = fragmentIndexCounter++;

  /**
   * Shared by every fragment, and saved by the activity across recreation.
   */
  public static int currentFragmentIndex = FRAGMENT_LIVEVIEW;

  public DataUpdateListener navigationListener;

  protected boolean liveViewPaused = false;

  private PowerManager powerManager;

  private PowerManager.WakeLock wakeLock;

  private boolean keyguardDisabled = false;

  private TimeoutWatchdogTask liveViewTask;

  private ActionCallback orientationCallback;

  /**
   * Only resets the watchdog's start time; the task itself keeps running. It is reached on each
   * touch through FragmentRefresher.
   */
  void stopLiveTask() {
    if (liveViewTask != null) {
      liveViewTask.recordStartTime();
    }
  }

  private void startLiveTask() {
    // At most one task exists per fragment; cancelLiveTask nulls the field so that a later start
    // creates a fresh one.
    if (liveViewTask == null) {
      liveViewTask = new TimeoutWatchdogTask(new LiveViewStopCallback(this));
      liveViewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }

  private void cancelLiveTask() {
    if (liveViewTask != null) {
      // Cancels without interrupting the task if it is running.
      liveViewTask.cancel(false);
      liveViewTask = null;
    }
  }

  public abstract void refreshContent();

  protected void setScreenOrientation(int orientation) {
    Activity activity = this.getActivity();

    if (activity != null) {
      activity.setRequestedOrientation(orientation);
    }
  }

  /**
   * 设置navigationListener
   */
  public void setNavigationListener(DataUpdateListener navigationListener) {
    this.navigationListener = navigationListener;
  }

  /**
   * 设置暂停标记并重置liveview定时器
   */
  protected void pauseLiveView() {
    if (liveViewTask != null) {
      // Has no effect while no task exists.
      this.liveViewPaused = true;
      liveViewTask.recordStartTime();
    }
  }

  public void setCurrentFragmentIndex(int currentFragmentIndex) {
    BaseFragment.currentFragmentIndex = currentFragmentIndex;
  }

  /**
   * 清除暂停标记
   */
  protected void clearPaused() {
    liveViewPaused = false;
  }

  // EnabledListener回调函数
  @Override
  public void setEnabled(boolean flag) {
    // 1 and -1 are the portrait and unspecified orientation constants; fragments other than live
    // view and playback stay portrait whatever the flag.
    if (!(this instanceof LiveViewFragment) &&
        !(this instanceof PlaybackFragment)) {
      this.setScreenOrientation(1);
      return;
    }

    if (flag) {
      this.setScreenOrientation(1);
    } else {
      this.setScreenOrientation(-1);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Only the fragment that matches the shown screen reacts, so hidden fragments that receive the
    // same change leave the menu and the task alone.
    if ((currentFragmentIndex == FRAGMENT_LIVEVIEW && (this instanceof LiveViewFragment)) ||
        (currentFragmentIndex == FRAGMENT_PLAYBACK && (this instanceof PlaybackFragment))) {
      if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
        this.getRootActivity().getMenuWrapLayout().setVisibility(View.GONE);

        this.startLiveTask();
        this.pauseLiveView();
      } else {
        this.getRootActivity().getMenuWrapLayout().setVisibility(View.VISIBLE);

        this.cancelLiveTask();
        this.clearPaused();
      }
    }

    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate and needs the fragment to be attached to a RootActivity; the lock
    // is tagged with the concrete class name.
    powerManager = (PowerManager) this.getRootActivity().getSystemService(Context.POWER_SERVICE);
    wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
        this.getClass().getName());

    // Not registered here; registerCallback hands it to the activity so that touches reach
    // stopLiveTask.
    orientationCallback = new FragmentRefresher(this);

    super.onCreate(savedInstanceState);
  }

  @Override
  public void onPause() {
    if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
      cancelLiveTask();
    }

    super.onPause();
  }

  @Override
  public void onResume() {
    if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
      startLiveTask();
    }

    super.onResume();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    InputMethodManager imm = (InputMethodManager) this.getRootActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

    if (event.getAction() == MotionEvent.ACTION_DOWN
        && this.getRootActivity().getCurrentFocus() != null
        && this.getRootActivity().getCurrentFocus().getWindowToken() != null)
      imm.hideSoftInputFromWindow(this.getRootActivity().getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);

    // Returning false leaves the touch to the view's other handling.
    return false;
  }

  public RootActivity getRootActivity() {
    return (RootActivity) this.getActivity();
  }

  protected WindowManager getWindowManagerCompat() {
    return this.getRootActivity().getWindowManager();
  }

  /**
   * 切换暂停标记
   */
  public void toggleLiveView() {
    // With no task, a toggle from the unpaused state leaves the flag unchanged.
    if (liveViewPaused) {
      this.clearPaused();
    } else {
      this.pauseLiveView();
    }
  }
  
  protected void registerCallback() {
    if (orientationCallback != null) {
      this.getRootActivity().setFragmentCallback(orientationCallback);
    }
  }

  /**
   * 保持屏幕唤醒 WakeLock
   */
  public void acquireWakeLock() {
    // Wake locks count references by default, so the isHeld checks keep repeated acquires from
    // needing matching releases.
    if (!wakeLock.isHeld()) {
      wakeLock.acquire();
    }
  }

  /**
   * 释放屏幕唤醒WakeLock
   */
  public void releaseWakeLock() {
    if (wakeLock.isHeld()) {
      wakeLock.release();
    }
  }

  /**
   * 解锁
   */
  @SuppressWarnings("deprecation")
  public void disableKeyguard2() {
    // The flag makes this run at most once per fragment instance.
    if (!keyguardDisabled) {
      KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Activity.KEYGUARD_SERVICE);
      KeyguardManager.KeyguardLock kl = km.newKeyguardLock("BaseFragment");

      kl.disableKeyguard();
      keyguardDisabled = true;
    }
  }
}
