/*
 * One-method callback taking a single flag, with no result.
 */
package com.elrilor.view.ui.control.main;

/**
 * 屏幕方向限定回调
 */
public interface EnabledListener {
  void setEnabled(boolean flag);
}
