/*
 * One side menu row: a fixed title plus an icon resource id and a selected flag that can change
 * after creation, as when login state swaps the icon.
 */
package com.elrilor.view.ui.control.main;

/**
 * 侧边菜单项
 */
class MenuEntry {

  private final String title;

  private int iconResId;

  private boolean selected;

  MenuEntry(String title, int iconResId, boolean selected) {
    this.title = title;
    this.iconResId = iconResId;
    this.selected = selected;
  }

  public String getTitle() {
    return title;
  }

  public int getIconResId() {
    return iconResId;
  }

  public void setIconResId(int iconResId) {
    this.iconResId = iconResId;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
