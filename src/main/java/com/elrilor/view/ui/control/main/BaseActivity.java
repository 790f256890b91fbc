/*
 * Base for screens that share one frame with a title bar and a content area. onCreate installs the
 * shared frame, locks the screen to portrait except for channel screens, caches the title bar
 * views, and registers the activity with the activity stack until onDestroy removes it. The
 * overridden setContentView methods put the subclass layout inside the content area instead of
 * replacing the whole window.
 */
package com.elrilor.view.ui.control.main;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.ActivityStack;
import com.elrilor.view.ui.control.channel.BaseChannelActivity;

public abstract class BaseActivity extends Activity {

  public RelativeLayout rootView;
  
  protected ViewGroup titleBar;
  protected FrameLayout contentFrame;
  
  protected TextView titleView;
  
  public ImageView leftButton;
  public ImageView rightButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Calls the superclass version because the overrides below need contentFrame, which is only
    // found after this layout is set.
    super.setContentView(R.layout.base_activity);

    if (!(this instanceof BaseChannelActivity)) {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    this.rootView = (RelativeLayout) this.findViewById(R.id.rootview);
    this.titleBar = (ViewGroup) this.findViewById(R.id.base_titlebar);
    this.contentFrame = (FrameLayout) this.findViewById(R.id.base_content);

    this.titleView = (TextView) this.findViewById(R.id.base_center_title);
    this.leftButton = (ImageView) this.findViewById(R.id.base_left_button);
    this.rightButton = (ImageView) this.findViewById(R.id.base_right_button);

    ActivityStack.getInstance().push(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    ActivityStack.getInstance().remove(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    // Requires super.onCreate to have run first; before that, contentFrame is still null.
    this.contentFrame.removeAllViews();

    LayoutInflater.from(this).inflate(layoutResID, this.contentFrame, true);
  }

  @Override
  public void setContentView(View view) {
    this.contentFrame.removeAllViews();

    this.contentFrame.addView(view);
  }
}
