/*
 * Holds one expandable row of the custom-quality list: its left and right captions, a
 * QualityDimension type and its QualityItem children. All are fixed by the constructor, and the
 * list passed in is stored as is.
 */
package com.elrilor.view.ui.control.liveview.quality;

import java.util.ArrayList;

public class QualityGroup {

	private QualityDimension type;
	private String leftText = "";
	private String rightText = "";
	private int index = -1;

	private ArrayList<QualityItem> items = new ArrayList<QualityItem>();
	
	public QualityGroup(String left, String right, QualityDimension type, ArrayList<QualityItem> items) {
		this.leftText = left;
		this.type = type;
		this.items = items;
		this.rightText = right;
	}
	
	public QualityDimension getType() {
		return type;
	}
	
	public String getLeftText() {
		return leftText;
	}
	
	public String getRightText() {
		return rightText;
	}
	
	public ArrayList<QualityItem> getItems() {
		return items;
	}
}
