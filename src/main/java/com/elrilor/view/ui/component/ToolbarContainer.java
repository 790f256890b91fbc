/*
 * RelativeLayout wrapper that, once inflated, finds its left and right arrow ImageViews and its
 * Toolbar by id and gives the Toolbar a ScrollAlphaUpdater built around this container as its
 * scroll callback. The inflated layout must contain all three ids.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrilor.view.R;

public class ToolbarContainer extends RelativeLayout {
	
	ImageView arrowLeft;
	ImageView arrowRight;
	private Toolbar toolbar = null;
	
	public ToolbarContainer(Context context) {
		super(context);
	}

	public ToolbarContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ToolbarContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initLayout();
	}

	/**
	 * Runs from onFinishInflate, so the children exist; the toolbar id must resolve, since its
	 * callback is set here, ahead of the Toolbar's first layout that needs it.
	 */
	public void initLayout() {
		arrowLeft = (ImageView) findViewById(R.id.base_toolbar_container_arrowleft);
		arrowRight = (ImageView) findViewById(R.id.base_toolbar_container_arrowright);
		toolbar = (Toolbar) findViewById(R.id.base_toolbar);
		toolbar.setOnScrollCallBack(new ScrollAlphaUpdater(this));
	}
	
	public ImageView getToolBarLeftControler() {
		return arrowLeft;
	}
	
	public ImageView getToolBarRightControler() {
		return arrowRight;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

}
