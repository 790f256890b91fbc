package com.elrilor.view.ui.component;

public interface ScrollAlphaListener {
     /**
      * 当滑动改变透明度时回调
      * 
      * @param x 当前滑动X坐标
      * @param oldx 改变前滑动X坐标
      * @param width 可滑动的最大距离
      */
     void onScrollAlphaChanged(int x,int oldx,int width);  
}
