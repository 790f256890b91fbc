package com.elrilor.view.ui.component;

public interface TextChangeListener {
     /**
      * 当文本改变时回调
      * 
      * @param text 改变后的文本内容
      */
     void onTextChanged(ClearEditText clearet,String text);  
}
