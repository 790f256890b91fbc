/*
 * Horizontally scrolling toolbar that lays its items out as fixed-width cells inside one inner
 * horizontal LinearLayout. setItems, or refresh (which recomputes the width from the screen),
 * builds one ToolbarItemView per ToolbarItem and wires each button to a shared click listener. The
 * lookup methods then scan those views by ToolbarAction and mirror selected or enabled state into
 * both item lists. Layout, scrolling and becoming visible each report the scroll offset and range
 * to the scroll callback, so it must be set before the first layout.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.elrilor.view.app.CustomApplication;

import java.util.ArrayList;

/**
 * <pre>
 * 工具栏 类似HorizontalScrollView。
 * 	实现原理：加了个线性布局，摆放所有的item.然后设置item要显示的宽度.
 * 将item固定在一个页面上,可以有一定偏移.
 * 要使用这个控件，要为其设置按钮.ToolbarAction.
 * 
 *description：  ToolbarItem设置成功后，每个Item的宽度是固定的.
 * </pre>
 */
public class Toolbar extends HorizontalScrollView {

	/**
	 * Cap on how many cells share the screen width in portrait; it is public and not final, so
	 * changing it affects later refresh calls.
	 */
	public static int MAX_VISIBLE_ITEMS = 5;
	private ArrayList<ToolbarItem> items;
	/**
	 * Parallel to items by index: setItemSelected and setItemEnabled read the same index from both
	 * lists, so it needs at least as many entries as items.
	 */
	private ArrayList<ToolbarItem> secondaryItems;
	private LinearLayout contentLayout;
	/**
	 * Width in pixels of each cell, either passed to setItems or computed by refresh.
	 */
	private int itemWidth;
	private ScrollAlphaListener scrollCallback;
	/**
	 * Only appended to by addActionListener here; package visibility lets same-package code reach
	 * it.
	 */
	final ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();


	public Toolbar(Context context) {
		super(context);
		initLayout(context);
	}

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public Toolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	private void initLayout(Context context) {
		// A HorizontalScrollView may host only one direct child, so existing children are cleared
		// and the LinearLayout becomes that single child that holds all cells.
		super.removeAllViews();
		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.setGravity(Gravity.CENTER);
		super.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** 横屏的时候，屏幕宽度不能被item数平分，优化留以后 **/
	public void refresh() {
		// Recomputes itemWidth, then rebuilds every cell as setItems does; items must already be
		// set and non-empty. Landscape divides by items+2, e.g. 1920 px and 6 items give 240 px
		// each; portrait divides by at most MAX_VISIBLE_ITEMS, e.g. 1080 px and 7 items give 216
		// px with two cells off screen to scroll to, while 3 items give 360 px.
		if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
			int width = getResources().getDisplayMetrics().widthPixels;
			itemWidth = width / (items.size() + 2);
		} else {
			int visibleCount = items.size() > MAX_VISIBLE_ITEMS ? MAX_VISIBLE_ITEMS : items.size();
			itemWidth = getResources().getDisplayMetrics().widthPixels / visibleCount;
		}
		// Old cells are dropped so repeated calls do not stack duplicates.
		contentLayout.removeAllViews();
		for (ToolbarItem item : items) {
			ToolbarItemView itemView = new ToolbarItemView(this, getContext());
			itemView.addItem(item);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			contentLayout.addView(itemView, params);
			// clickListener is a field initializer, so it is already assigned whenever this runs
			// after construction begins.
			itemView.getActionImageButton().setOnClickListener(clickListener);
		}
	}


	/**
	 * Updates the matching visible button first, then the matching entries in items and
	 * secondaryItems.
	 */
	public void setItemSelected(ToolbarAction action, boolean selectState) {
		ActionButton targetActionButton = null;

		// child 未绑定数据或者初始化
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			ToolbarItemView v = (ToolbarItemView) contentLayout.getChildAt(i);
			// The ternary keeps overwriting, so when several cells share an action the last one
			// wins; with no match the result stays null.
			targetActionButton = v.getActionImageButton().getItemData().getAction() == action ? v
					.getActionImageButton() : targetActionButton;
		}
		if (targetActionButton != null) {
			targetActionButton.setSelected(selectState);
		}

		// data
		for (int i = 0; i < items.size(); i++) {
			ToolbarItem item = items.get(i);
			// Taken by the same index i, so an item and its secondary entry are paired by
			// position, not by action.
			ToolbarItem subitem = secondaryItems.get(i);
			if (item.getAction() == action) {
				item.setSelected(selectState);
				subitem.setSelected(selectState);
			}
		}
	}

	public void addActionListener(ActionListener listener) {
		listeners.add(listener);
	}

	/**
	 * Replaces both lists and the cell width, then builds one fixed-width cell per item; the lists
	 * are kept by reference, not copied.
	 */
	public void setItems(ArrayList<ToolbarItem> items, ArrayList<ToolbarItem> extraItems,
			int itemWidth) {
		contentLayout.removeAllViews();
		this.itemWidth = itemWidth;
		this.items = items;
		this.secondaryItems = extraItems;
		for (ToolbarItem item : items) {
			ToolbarItemView itemView = new ToolbarItemView(this, getContext());
			itemView.addItem(item);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.itemWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			contentLayout.addView(itemView, params);
			itemView.getActionImageButton().setOnClickListener(clickListener);
		}
	}

	public boolean isItemSelected(ToolbarAction action) {
		ActionButton targetActionButton = null;
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			ToolbarItemView v = (ToolbarItemView) contentLayout.getChildAt(i);
			targetActionButton = v.getActionImageButton().getItemData().getAction() == action ? v
					.getActionImageButton() : targetActionButton;
		}
		// No matching cell counts as not selected.
		return targetActionButton != null ? targetActionButton.isSelected() : false;
	}

	/**
	 * Returns the last cell whose action matches, or null when none does or no cells exist yet.
	 */
	public ActionButton getItemView(ToolbarAction action) {
		ActionButton targetActionButton = null;
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			ToolbarItemView v = (ToolbarItemView) contentLayout.getChildAt(i);
			targetActionButton = v.getActionImageButton().getItemData().getAction() == action ? v
					.getActionImageButton() : targetActionButton;
		}
		if (targetActionButton == null) {
			return null;
		}
		return targetActionButton;
	}

	/**
	 * Same two-step pattern as setItemSelected: the button's enabled flag first, then both data
	 * lists at matching indices.
	 */
	public void setItemEnabled(ToolbarAction action, boolean flag) {
		ActionButton targetActionButton = null;

		// child 未绑定数据或者初始化
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			ToolbarItemView v = (ToolbarItemView) contentLayout.getChildAt(i);
			targetActionButton = v.getActionImageButton().getItemData().getAction() == action ? v
					.getActionImageButton() : targetActionButton;
		}
		if (targetActionButton != null) {
			targetActionButton.setEnabled(flag);
		}

		// data
		for (int i = 0; i < items.size(); i++) {
			ToolbarItem item = items.get(i);
			ToolbarItem subitem = secondaryItems.get(i);
			if (item.getAction() == action) {
				item.setEnabled(flag);
				subitem.setEnabled(flag);
			}
		}

	}

	private OnClickListener clickListener = new ToolbarItemClickListener(this);

	public LinearLayout getContentLinearLayout() {
		return contentLayout;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Reports twice the horizontal scroll offset with the range 0 to the scrollable overflow,
		// e.g. 1500 px of content in a 1080 px toolbar gives a maximum of 420; when the content
		// fits, the maximum is zero or negative.
		scrollCallback.onScrollAlphaChanged(this.getScrollX() * 2, 0,
				contentLayout.getMeasuredWidth() - this.getMeasuredWidth());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Fires on every scroll step so the callback tracks the offset as it moves.
		scrollCallback.onScrollAlphaChanged(this.getScrollX() * 2, 0,
				contentLayout.getMeasuredWidth() - this.getMeasuredWidth());
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Only the transition to VISIBLE sends an update; hiding sends nothing.
		if (visibility == View.VISIBLE) {
			scrollCallback.onScrollAlphaChanged(this.getScrollX() * 2, 0,
					contentLayout.getMeasuredWidth() - this.getMeasuredWidth());
		}
	}

	/**
	 * Must be called before the first layout, scroll or visibility change, as those callbacks use
	 * scrollCallback without a null check.
	 */
	public void setOnScrollCallBack(ScrollAlphaListener scrollCallback) {
		this.scrollCallback = scrollCallback;
	}
}
