/*
 * Moves the new-feature guide's page indicator to the page the pager reports as selected. Scroll
 * offsets and scroll state are ignored, so the indicator only jumps on selection.
 */
package com.elrilor.view.ui.control.loading;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final NewFeatureActivity activity;

	GuidePageChangeListener(NewFeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.pageIndicator.setSelectIndex(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
