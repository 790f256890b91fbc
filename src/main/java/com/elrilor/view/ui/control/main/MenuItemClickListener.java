/*
 * Passes the tapped row's position straight to showFragment, so the menu's row order must match
 * the navigator's fragment numbering.
 */
package com.elrilor.view.ui.control.main;

import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单项点击：切换到对应fragment（菜单位置即fragment序号）
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

  final FragmentNavigator navigator;

  MenuItemClickListener(FragmentNavigator navigator) {
    this.navigator = navigator;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    navigator.showFragment(position);
  }

}
