/*
 * Passes EZVIZ login state changes to the side menu. Each change is stored, and the listener posts
 * itself to the navigator's handler. Its run then swaps the cloud entry's icon and refreshes the
 * menu adapter.
 */
package com.elrilor.view.ui.control.main;

import com.elrilor.view.R;
import com.elrilor.view.business.search.EzvizLoginState;

/**
 * EZVIZ登录状态变化时在主线程更新菜单图标
 */
class LoginStateListener implements com.elrilor.view.business.search.LoginStateListener, Runnable {

  final FragmentNavigator navigator;

  /**
   * Holds only the latest reported state, so if several changes arrive before run executes, each
   * posted run sees the newest one.
   */
  private EzvizLoginState state;

  LoginStateListener(FragmentNavigator navigator) {
    this.navigator = navigator;
  }

  @Override
  public void onLoginStateChanged(EzvizLoginState loginState) {
    this.state = loginState;
    navigator.handler.post(this);
  }

  @Override
  public void run() {
    MenuEntry ezviz = navigator.menuItems.get(BaseFragment.FRAGMENT_EZVIZ);
    // Any state other than login or logout leaves the icon as it is, but the adapter is still
    // refreshed.
    if (state == EzvizLoginState.EZVIZ_LOGIN) {
      ezviz.setIconResId(R.mipmap.menu_cloud);
    } else if (state == EzvizLoginState.EZVIZ_LOGOUT) {
      ezviz.setIconResId(R.mipmap.menu_cloud_unlogin);
    }
    navigator.menuAdapter.notifyDataSetChanged();
  }

}
