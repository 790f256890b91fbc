/*
 * A single no-argument hook that a caller runs when its action fires.
 */
package com.elrilor.view.ui.control.main;

/**
 * 触屏按下回调
 */
public interface ActionCallback {
  void onAction();
}
