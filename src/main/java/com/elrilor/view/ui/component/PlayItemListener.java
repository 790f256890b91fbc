package com.elrilor.view.ui.component;

/**
 * 播放条目操作监听
 * 
 */
public interface PlayItemListener {

  
	/**
	 * 重置
	 */
	void onReset();
    
	/**
	 * 条目被拖动
	 */
	void onItemDragged(int state,PlayItemContainer item,int x,int y);
	/**
	 * 条目交换位置
	 */
	void onItemSwapped(PlayItemContainer srcItem, PlayItemContainer dstItem);
    
	/**
	 * 条目被选定
	 */
	void onItemSelected(PlayItemContainer item);

}
