/*
 * Main activity that hosts the sliding menu and the content fragments through a FragmentNavigator.
 * Each start, new intent or restore is routed by handleIntent to the requested screen, and the
 * shown screen index is saved across recreation. The back key asks for logout confirmation; logout
 * closes the progress dialog, finishes the activity and starts ProcessKillRunnable on a new
 * thread. Every touch-down first goes to the callback that the shown fragment registered.
 */
package com.elrilor.view.ui.control.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.ActivityStack;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.component.CustomDialogBuilder;
import com.elrilor.view.ui.component.MyFrameLayout;
import com.elrilor.view.ui.control.helper.ScreenLayout;

/**
 * 主管理类
 */

public class RootActivity extends FragmentActivity {

  FragmentNavigator navigator;

  private CustomDialog logoutDialog;

  private ActivityHost host;

  private ActionCallback fragmentCallback;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the navigator is built, because its constructor looks up views
    // in it.
    this.setContentView(R.layout.activity_main);
    ScreenLayout.applyActivityLayout(this, false);

    host = new ActivityHost(this);
    navigator = new FragmentNavigator(host);

    Intent intent = this.getIntent();
    // After recreation, the saved index overrides any switch_to_fragment extra in the launching
    // intent, so the screen shown before comes back.
    if (savedInstanceState != null) {
      intent.putExtra("switch_to_fragment", savedInstanceState.getInt("fragment_index"));
    }

    handleIntent(intent);

    ActivityStack.getInstance().setCurrent(this);

    CustomApplication.getInstance().getAppInfo().setMainActivityCreated(true);
  }

  private void handleIntent(Intent intent) {
    if (intent != null) {
      // Defaults to live view; the replay extra is only read when the target is live view.
      int index = intent.getIntExtra("switch_to_fragment", BaseFragment.FRAGMENT_LIVEVIEW);

      if (index == BaseFragment.FRAGMENT_LIVEVIEW &&
          intent.getBooleanExtra("is_need_replay_liveview", false)) {
        this.getNavigator().switchToLiveView();
      } else {
        this.getNavigator().showFragment(index);
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Reads the shared static index, not the navigator's own fields.
    int index = BaseFragment.currentFragmentIndex;
    outState.putInt("fragment_index", index);
    super.onSaveInstanceState(outState);
  }

  public FragmentNavigator getNavigator() {
    return this.navigator;
  }

  public void setFragmentCallback(ActionCallback fragmentCallback) {
    this.fragmentCallback = fragmentCallback;
  }

  public FrameLayout getMenuWrapLayout() {
    return navigator.getWrapLayout();
  }

  public MyFrameLayout getContentLayout() {
    return navigator.getContentLayout();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Each back press builds and shows a new confirmation dialog and consumes the key, so back
      // never closes the activity directly.
      createLogoutDialog().show();

      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private CustomDialog createLogoutDialog() {
    CustomDialogBuilder builder = new CustomDialogBuilder(this);
    builder.setTitle(R.string.kPrompt);
    builder.setMessage(getResources().getString(R.string.kLogoutApp) + "?");
    builder.setPositiveButton(R.string.kConfirm, new ConfirmClickListener(this));
    builder.setNegativeButton(R.string.kCancel, new CancelClickListener(this));
    return builder.create();
  }

  public void logout() {
    // logoutDialog is only assigned by showLogoutProgress, so that method must have run first.
    logoutDialog.cancel();

    this.finish();

    // The runnable runs on its own thread; a null group puts the new thread in the current
    // thread's group.
    new Thread(null, new ProcessKillRunnable(this)).start();
  }

  final void showLogoutProgress() {
    CustomDialogBuilder b = new CustomDialogBuilder(this);

    LinearLayout panel = new LinearLayout(this);
    panel.setOrientation(LinearLayout.HORIZONTAL);
    panel.setGravity(Gravity.CENTER);

    ProgressBar pb = new ProgressBar(this);
    pb.setIndeterminateDrawable(
        getResources().getDrawable(R.drawable.my_progress_drawable));
    LinearLayout.LayoutParams pbp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // 30 dp converted to pixels for the current density, for example 60 pixels at density 2.0.
    int av = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, getResources().getDisplayMetrics());
    pbp.setMargins(av, av, av, av);
    panel.addView(pb, pbp);

    TextView tv = new TextView(this);
    tv.setText(getString(R.string.kLogoutting));
    tv.setTextColor(Color.BLACK);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_textsize_small_18sp));
    tv.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams tvp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // No left margin, so the gap between the bar and the text is only the bar's 30 dp right
    // margin.
    tvp.setMargins(0, av, av, av);
    panel.addView(tv, tvp);

    b.setCustomView(panel);
    logoutDialog = b.createContentOnly();

    logoutDialog.show();
  }


  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Runs for every touch-down anywhere in the activity before normal dispatch; the registered
    // fragment uses it to reset its watchdog start time.
    if (this.fragmentCallback != null && MotionEvent.ACTION_DOWN == ev.getAction()) {
      this.fragmentCallback.onAction();
    }

    return super.dispatchTouchEvent(ev);
  }
}
