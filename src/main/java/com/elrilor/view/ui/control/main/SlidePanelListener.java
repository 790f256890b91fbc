/*
 * Ties the menu to the pane state. An opened pane enables the menu list and shows the mask layout,
 * and a closed pane disables the list and hides the mask. Slide progress is ignored.
 */
package com.elrilor.view.ui.control.main;

import android.view.View;

import com.elrilor.view.ui.component.PanelListener;

/**
 * 侧边菜单展开时启用菜单并遮住内容区，收起时还原
 */
class SlidePanelListener implements PanelListener {

  final FragmentNavigator navigator;

  SlidePanelListener(FragmentNavigator navigator) {
    this.navigator = navigator;
  }

  @Override
  public void onPanelOpened(View panel) {
    navigator.menuList.setEnabled(true);
    // maskLayout is a static field of FragmentNavigator, shared by every instance rather than held
    // per navigator.
    FragmentNavigator.maskLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPanelClosed(View panel) {
    navigator.menuList.setEnabled(false);
    FragmentNavigator.maskLayout.setVisibility(View.GONE);
  }

  @Override
  public void onPanelSlide(View panel, float slideOffset) {
  }

}
