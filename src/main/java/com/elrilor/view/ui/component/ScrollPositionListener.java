package com.elrilor.view.ui.component;

/**
 * 滚动位置改变事件监听器
 * 
 */
public interface ScrollPositionListener {
      
     /**
      * 当滑动位置改变时的回调
      * @param l  X原点坐标
      * @param oldl 之前X原点坐标
      * @param fromUser true 用户操作,false 非用户操作 
      * @param finished true:翻页或滑动结束
      */
     void onScrollPositionChanged(int l,int oldl,boolean fromUser,boolean finished);  
}
