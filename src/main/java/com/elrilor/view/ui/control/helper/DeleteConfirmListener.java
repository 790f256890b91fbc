/*
 * Dialog button listener holding a callback and an item id, which it passes to callback.onDelete
 * on a click, whatever the button.
 */
package com.elrilor.view.ui.control.helper;

import android.content.DialogInterface;

/**
 * 删除确认按钮的监听，点击后通知回调删除对应的项。
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  
  final DeleteCallback callback;
  final long itemId;
  
  DeleteConfirmListener(final DeleteCallback callback, final long itemId) {
    super();
    this.callback = callback;
    this.itemId = itemId;
  }
  
  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    callback.onDelete(itemId);
    
  }
}
