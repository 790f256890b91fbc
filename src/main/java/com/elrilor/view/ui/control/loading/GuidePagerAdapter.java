/*
 * Supplies NewFeatureActivity's ViewPager with a single page. getCount of 1 matches the indicator
 * count set in onCreate, and getItem builds a GuideFragment for the given position.
 */
package com.elrilor.view.ui.control.loading;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class GuidePagerAdapter extends FragmentPagerAdapter {
	public GuidePagerAdapter(NewFeatureActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	final NewFeatureActivity activity;

	@Override
	public Fragment getItem(int position) {
		return NewFeatureActivity.GuideFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return 1;
	}
}
