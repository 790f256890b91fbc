/*
 * Hands the code of a tapped country to the first-run activity's selectCountry. Returning true
 * marks the click as handled.
 */
package com.elrilor.view.ui.control.loading.country;

import android.view.View;
import android.widget.ExpandableListView;

class CountryClickListener implements ExpandableListView.OnChildClickListener {

	final SelectCountryActivity activity;

	CountryClickListener(SelectCountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The click positions index activity.groups, in the same order the activity built its
		// adapter rows from.
		activity.selectCountry(activity.groups.get(groupPosition).getEntries().get(childPosition).getCode());
		return true;
	}
}
