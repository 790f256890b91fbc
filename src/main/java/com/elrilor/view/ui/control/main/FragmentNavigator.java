/*
 * Drives the main screen's sliding menu and swaps the content fragment. The live view fragment is
 * kept under one tag and only hidden, while every other screen is created fresh under a second tag
 * and removed when the user leaves it. showFragment closes the menu and calls switchFragment,
 * which compares the screen being left with the requested one; the two index fields carry that
 * pair between calls. It also keeps the unread-message badge and the cloud menu icon in step
 * through listeners it registers on the message and account managers.
 */
package com.elrilor.view.ui.control.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.common.DebugFlag;
import com.elrilor.view.channelcache.PlaybackChannelManager;
import com.elrilor.view.core.manager.CloudMessageManager;
import com.elrilor.view.ui.component.MyFrameLayout;
import com.elrilor.view.ui.component.NumberIndicatorsView;
import com.elrilor.view.ui.component.SlidingLayoutParams;
import com.elrilor.view.ui.component.SlidingPaneLayout;
import com.elrilor.view.ui.control.alarm.AlarmFragment;
import com.elrilor.view.ui.control.config.LocalConfigFragment;
import com.elrilor.view.ui.control.devices.LocalDeviceListFragment;
import com.elrilor.view.ui.control.ezviz.EZVIZFragment;
import com.elrilor.view.ui.control.images.PictureVideoFragment;
import com.elrilor.view.ui.control.liveview.LiveViewFragment;
import com.elrilor.view.ui.control.playback.PlaybackFragment;
import com.elrilor.view.util.DoubleSignChecker;

import java.util.ArrayList;

/**
 * fragement管理类
 */
public class FragmentNavigator implements DataUpdateListener {

  private TypedArray menuIcons;

  private String[] menuTitles;

  SlidingPaneLayout slidingPane;

  private FrameLayout menuListLayout;

  private MyFrameLayout contentLayout;

  private FrameLayout wrapLayout;

  ListView menuList;

  ImageView slideButton;

  ArrayList<MenuEntry> menuItems;

  MenuAdapter menuAdapter;

  /**
   * Static, and reassigned by each navigator's initViews.
   */
  public static FrameLayout maskLayout;

  InputMethodManager inputMethodManager;

  private NumberIndicatorsView numberIndicator;

  private FragmentManager fragmentManager;

  /**
   * The non-live-view screen currently added, or null while live view is shown.
   */
  private Fragment otherFragment;

  /**
   * Holds the new fragment only inside switchFragment; it is null again on return.
   */
  private Fragment pendingFragment;

  private Fragment liveViewFragment;

  private FragmentTransaction transaction;

  EnabledListener listener;

  /**
   * Set by switchToLiveView and cleared after a switch, so it affects only the next change to live
   * view.
   */
  private boolean needReplay = false;

  /**
   * Both fields start from the shared static index when the navigator is built. showFragment
   * stores each requested screen in previousIndex and moves the value held before into
   * currentIndex, so switchFragment sees the screen being left as current.
   */
  private int previousIndex = BaseFragment.currentFragmentIndex;
  private int currentIndex = BaseFragment.currentFragmentIndex;

  Handler handler = null;

  ActivityHost host;

  final void updateNumberIndicator() {
    int count = CloudMessageManager.getInstance().countUnread();

    // A zero count hides the badge instead of showing 0.
    if (count == 0) {
      this.numberIndicator.setVisibility(View.GONE);
    } else {
      this.numberIndicator.setNum(count);
      this.numberIndicator.setVisibility(View.VISIBLE);
    }
  }

  private void updateMenuSelection(int menuIndex) {
    for (int i = 0; i < menuItems.size(); ++i) {
      MenuEntry item = menuItems.get(i);

      // Exactly one item is selected when menuIndex is in range; an index such as NO_FRAGMENT (-1)
      // clears them all.
      if (i != menuIndex) {
        item.setSelected(false);
      } else {
        item.setSelected(true);
      }
    }
  }

  /**
   * RootActivity界面数据初始化
   * @param host ActivityHost
   */
  public FragmentNavigator(ActivityHost host) {
    // Order matters: initViews sets the fragment manager and the views that bindListeners and the
    // tag lookups below read.
    this.host = host;

    initViews();
    bindListeners();
    updateNumberIndicator();

    // Created on the constructing thread, so it uses that thread's looper.
    handler = new Handler();

    // Both lookups find fragments the framework restored after the activity was recreated; on a
    // fresh start both are null.
    otherFragment = fragmentManager.findFragmentByTag("other_fragment");
    liveViewFragment = fragmentManager.findFragmentByTag("liveview_fragment");

    if (!DebugFlag.CLOSE_DOUBLE_SIGN_APP.isEnabled()) {
      DoubleSignChecker.checkSignature(this.host.getContext());
    }

    // A restored live view is allowed to restore only when no other screen is on top of it.
    if (this.liveViewFragment != null) {
      ((LiveViewFragment) liveViewFragment).setRestoreEnabled(true);
      //如果otherFragment不为空，liveViewFragment不处于活动状态
      if (otherFragment != null) {
        ((LiveViewFragment) liveViewFragment).setRestoreEnabled(false);
      }

      setListener((BaseFragment) liveViewFragment);
      //liveViewFragment回调函数赋值
      ((LiveViewFragment) liveViewFragment).setNavigationListener(this);
    } else {
      transaction = fragmentManager.beginTransaction();

      // 初始化liveViewFragment
      liveViewFragment = new LiveViewFragment();
      transaction.add(R.id.content_layout, liveViewFragment, "liveview_fragment").commit();
      setListener((BaseFragment) liveViewFragment);
      //liveViewFragment回调函数赋值
      ((LiveViewFragment) liveViewFragment).setNavigationListener(this);

      // 根据EZVIZ登录状态设置菜单图标
      EzvizLoginState status = AccountManager.getInstance().getLoginState();
      // Position 4 is FRAGMENT_EZVIZ; because initMenu skips array entry 3, this item comes from
      // array entry 5.
      MenuEntry eziviz = menuItems.get(BaseFragment.FRAGMENT_EZVIZ);

      // Any other login state keeps the icon taken from the menu_icons array.
      if (status == EzvizLoginState.EZVIZ_LOGIN) {
        eziviz.setIconResId(R.mipmap.menu_cloud);
      } else if (status == EzvizLoginState.EZVIZ_LOGOUT) {
        eziviz.setIconResId(R.mipmap.menu_cloud_unlogin);
      }
      this.menuAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 初始化界面控件
   */
  private void initViews() {
    this.fragmentManager = host.getFragmentManager();
    this.slidingPane = (SlidingPaneLayout) host.findViewById(R.id.sliding_pane_layout);

    this.slidingPane.setSliderFadeColor(0x00000000);
    this.menuListLayout = (FrameLayout) host.findViewById(R.id.menu_list_layout);
    this.contentLayout = (MyFrameLayout) host.findViewById(R.id.content_layout);

    int width;
    // In landscape the height is the portrait width, so the menu keeps the same width in either
    // orientation; for a 1080-pixel portrait width it is 1080 * 3 / 4 = 810 pixels.
    if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
      width = this.host.getContext().getResources().getDisplayMetrics().heightPixels;
    } else {
      width = this.host.getContext().getResources().getDisplayMetrics().widthPixels;
    }
    
    this.menuListLayout.setLayoutParams(new SlidingLayoutParams(width * 3 / 4, ViewGroup.LayoutParams.MATCH_PARENT));
    this.slideButton = (ImageView) host.findViewById(R.id.sliding_left_button);

    this.wrapLayout = (FrameLayout) host.findViewById(R.id.wrap_layout);
    this.numberIndicator = new NumberIndicatorsView(host.getContext());
    this.numberIndicator.setStyle(1);
    this.numberIndicator.setVisibility(View.GONE);
    this.wrapLayout.addView(this.numberIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

    this.menuList = (ListView) host.findViewById(R.id.menu_control_list);

    FragmentNavigator.maskLayout = (FrameLayout) host.findViewById(R.id.mask_layout);

    this.menuList.setEnabled(false);

    this.inputMethodManager = (InputMethodManager) host.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    initMenu();
  }

  private void initMenu() {
    menuTitles = this.host.getContext().getResources().getStringArray(R.array.menu_titles);
    menuIcons = this.host.getContext().getResources().obtainTypedArray(R.array.menu_icons);

    menuItems = new ArrayList<MenuEntry>();
    for (int i = 0; i < menuTitles.length; ++i) {
      // Array entry 3 gets no menu item, so later titles and icons move down one position; this
      // class indexes menuItems directly by the BaseFragment indices.
      if (i != 3) {
        MenuEntry item = new MenuEntry(menuTitles[i], menuIcons.getResourceId(i, -1), false);
        menuItems.add(item);
      }
    }
    // The resource ids are already copied into the items, so the typed array can be released here.
    menuIcons.recycle();

    menuAdapter = new MenuAdapter(host.getContext(), menuItems);
    menuList.setAdapter(menuAdapter);
    menuAdapter.notifyDataSetChanged();
  }

  private void bindListeners() {
    slideButton.setOnClickListener(new MenuToggleListener(this));
    menuList.setOnItemClickListener(new MenuItemClickListener(this));
    slidingPane.setPanelSlideListener(new SlidePanelListener(this));
    maskLayout.setOnTouchListener(new MenuTouchListener(this));

    // Unread-count changes and login state changes reach this navigator through these listeners.
    CloudMessageManager.getInstance().addChangeListener(new RefreshListener(this));
    LoginStateListener listener = new LoginStateListener(this);
    AccountManager.getInstance().addLoginStateListener(listener);
  }

  public void switchToLiveView() {
    // Set before showFragment so that switchFragment sees it when live view is the target.
    this.needReplay = true;
    this.showFragment(BaseFragment.FRAGMENT_LIVEVIEW);
  }

  public void showFragment(int fragmentIndex) {
    // Example: starting at live view (0), showFragment(1) leaves currentIndex 0 and previousIndex
    // 1, so the switch runs; calling showFragment(1) again sets both to 1 and the switch does
    // nothing.
    this.setCurrentIndex(this.getPreviousIndex());

    this.setPreviousIndex(fragmentIndex);

    this.updateMenuSelection(fragmentIndex);
    this.menuAdapter.notifyDataSetChanged();

    this.slidingPane.closePane();
    maskLayout.setVisibility(View.GONE);
    this.slideButton.setImageResource(R.drawable.menu_selector);

    this.switchFragment(fragmentIndex);
  }

  public void setListener(EnabledListener listener) {
    this.listener = listener;
  }

  public int getPreviousIndex() {
    return previousIndex;
  }

  public void switchFragment(int index) {
    int current = getCurrentIndex();

    // A request for the screen being left does nothing.
    if (current != index) {
      transaction = fragmentManager.beginTransaction();

      // 从liveview切换界面
      if (current == BaseFragment.FRAGMENT_LIVEVIEW && liveViewFragment != null) {
        if (liveViewFragment.getView() != null) {
          ((LiveViewFragment) liveViewFragment).setPlaybackActive(false);
        }
        ((LiveViewFragment) liveViewFragment).setRestoreEnabled(false);
      }

      // 清除不必要的fragment
      if (otherFragment != null) {
        // Leaving playback stops all its windows and empties the playback channel cache before the
        // fragment is removed.
        if (current == BaseFragment.FRAGMENT_PLAYBACK) {
          ((PlaybackFragment) otherFragment).getWindowController().stopAllWindows(true);
          PlaybackChannelManager.getInstance().clear();
        }

        transaction.hide(otherFragment);
        transaction.remove(otherFragment);
      }

      // 切换另一个页面fragment
      if (BaseFragment.FRAGMENT_LIVEVIEW == index) {
        if (liveViewFragment == null) {
          liveViewFragment = new LiveViewFragment();
          transaction.add(R.id.content_layout, liveViewFragment, "liveview_fragment").commit();
        } else {
          transaction.show(liveViewFragment).commit();
        }

        // 需要重新播放
        if (needReplay) {
          ((LiveViewFragment) liveViewFragment).setPendingRestore(true);
          ((LiveViewFragment) liveViewFragment).setSessionActive(false);
          ((LiveViewFragment) liveViewFragment).setPlaybackActive(true);
        }

        ((LiveViewFragment) liveViewFragment).setLiveViewVisible(true);

        // 切换到liveview,屏幕方向不限定
        ((LiveViewFragment) liveViewFragment).setScreenOrientation(-1);
        ((LiveViewFragment) liveViewFragment).setRestoreEnabled(true);
        ((LiveViewFragment) liveViewFragment).registerCallback();
        // onStart is called directly because showing a hidden fragment does not restart it; this
        // is skipped before the view exists.
        if (liveViewFragment.getView() != null) {
          ((LiveViewFragment) liveViewFragment).onStart();
        }
        ((LiveViewFragment) liveViewFragment).setCurrentFragmentIndex(BaseFragment.FRAGMENT_LIVEVIEW);

        ((LiveViewFragment) liveViewFragment).setNavigationListener(this);
        setListener((BaseFragment) liveViewFragment);
      } else if (BaseFragment.FRAGMENT_PLAYBACK == index) {
        // Each other screen is a new instance added over the hidden live view under the
        // other_fragment tag; its previous instance was removed above.
        pendingFragment = new PlaybackFragment();
        transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
      } else if (BaseFragment.FRAGMENT_LOCAL_DEVICES == index) {
        pendingFragment = new LocalDeviceListFragment();
        transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
      } else if (BaseFragment.FRAGMENT_PICTURES == index) {
        pendingFragment = new PictureVideoFragment();
        transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
      } else if (BaseFragment.FRAGMENT_EZVIZ == index) {
        pendingFragment = new EZVIZFragment();
        transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
      } else if (BaseFragment.FRAGMENT_LOCAL_CONFIG == index) {
        pendingFragment = new LocalConfigFragment();
        transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
      } else if (BaseFragment.NO_FRAGMENT == index) {
        pendingFragment = new AlarmFragment();
        transaction.hide(liveViewFragment).add(R.id.content_layout, pendingFragment, "other_fragment").commit();
      }
      // Stays null when live view or an unmatched index is chosen, which marks that no other
      // screen is present.
      otherFragment = pendingFragment;

      // The new screen receives navigation updates and becomes the orientation listener.
      if (pendingFragment != null) {
        // pendingFragment回调函数
        ((BaseFragment) pendingFragment).setNavigationListener(this);
        setListener((BaseFragment) pendingFragment);
      }

      pendingFragment = null;
      needReplay = false;
    }
  }

  @Override
  public void onUpdate() {
    // A data update from a fragment ends the session through the host, which calls
    // RootActivity.logout.
    host.finishActivity();
  }

  public int getCurrentIndex() {
    return this.currentIndex;
  }

  public void setPreviousIndex(int previousIndex) {
    this.previousIndex = previousIndex;
  }

  public FrameLayout getWrapLayout() {
    return wrapLayout;
  }

  public void setCurrentIndex(int index) {
    this.currentIndex = index;
  }

  /**
   * 刷新已加载的fragment
   */
  public void resumeFragments() {
    // Asks the other screen, if there is one, and live view to reload their content.
    if (otherFragment != null) {
      ((BaseFragment) otherFragment).refreshContent();
    }

    if (liveViewFragment != null) {
      ((BaseFragment) liveViewFragment).refreshContent();
    }
  }

  public MyFrameLayout getContentLayout() {
    return contentLayout;
  }
}
