package com.elrilor.view.ui.component;

public interface ExpandListener {
     /**
      * 当展开收缩状态改变时回调
      * 
      * @param show true or false
      */
     void onExpanded(boolean show);  
}
