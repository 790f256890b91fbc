package com.elrilor.view.ui.component;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Calendar;

/**
 * 时间段项
 * 
 */
class TimeSegment{
	/**
	 * 左边距
	 */
	private float left;
	/**
	 * 上边距
	 */
	private float top;
	/**
	 * 宽度
	 */
	private float width;
	/**
	 * 高度
	 */
	private float height;
	/**
	 * 序号
	 */
	private int index;
	/**
	 * 起始时间
	 */
	private Calendar startTime;
	/**
	 * 结束时间
	 */
	private Calendar endTime;

	/**
	 * 时间段
	 * 
	 * @param left
	 *            line左边距
	 * @param top
	 *            line上边距
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param index
	 *            序号
	 * @param startTimeinmillis
	 *            起始时间
	 * @param endTimeinmillis
	 *            结束时间
	 */
	TimeSegment(float left, float top, int width, int height,
			int index, Calendar startTimeinmillis, Calendar endTimeinmillis) {
		super();
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.index = index;

		this.startTime = startTimeinmillis;
		this.endTime = endTimeinmillis;
	}

	public void update(float left, float top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;

	}

	/**
	 * 绘制时间段
	 * 
	 * @param thisPaint
	 *            画笔
	 * @param viewLeft
	 *            可见区域左坐标
	 * @param viewRight
	 *            可见区域右坐标
	 */
	public void draw(Canvas canvas, Paint thisPaint, int viewLeft, int viewRight) {
		if(overlaps(viewLeft, viewRight)){
			if(left<viewLeft&&left+width>viewLeft){
				canvas.drawRect(viewLeft, top, left + width+1,top+height, thisPaint);
			}
			else if(left<viewRight&&left+width>viewRight){
				canvas.drawRect(left, top, viewRight+1,top+height, thisPaint);
			}
			
				else{
				canvas.drawRect(left, top, left + width+1,top+height, thisPaint);
			}
		}
	}

	/**
	 * 是否重叠
	 * 
	 * @param viewLeft
	 *            可见区域左坐标
	 * @param viewRight
	 *            可见区域右坐标
	 * @return true重叠 false不重叠
	 */
	public boolean overlaps(float viewLeft, float viewRight) {
		if ((left + width < viewLeft) || (left > viewRight)) {
			return false;
			}
		return true;
	}

	public long getStartMillis() {
		return startTime.getTimeInMillis();
	}

	public long getEndMillis() {
		return endTime.getTimeInMillis();
	}
}
