package com.elrilor.view.ui.component;

/**
 * Callback reporting new left, top, right and bottom edges after a layout change.
 */
public interface LayoutChangeListener {
      
     void onLayoutChanged(int left,int top,int right,int bottom);
}
