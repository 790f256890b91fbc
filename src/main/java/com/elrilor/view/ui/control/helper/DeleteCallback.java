/*
 * Receives the id of an item whose deletion the user confirmed.
 */
package com.elrilor.view.ui.control.helper;

public interface DeleteCallback {
  
  void onDelete(long delId);
}
