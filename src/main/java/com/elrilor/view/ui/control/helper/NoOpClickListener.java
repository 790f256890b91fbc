/*
 * Dialog click listener with an empty onClick, used for the delete prompt's Cancel button.
 */
package com.elrilor.view.ui.control.helper;

import android.content.DialogInterface;

/**
 * 不做任何处理的点击监听。
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
  
  NoOpClickListener() {
    super();
  }
  
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    /* do nothing */
  }
}
