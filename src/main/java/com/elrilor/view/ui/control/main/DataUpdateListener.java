/*
 * One-method callback, onUpdate, with no arguments and no result.
 */
package com.elrilor.view.ui.control.main;

/**
 * fragment通知导航（退出流程完成）回调
 */
public interface DataUpdateListener {
  void onUpdate();
}
