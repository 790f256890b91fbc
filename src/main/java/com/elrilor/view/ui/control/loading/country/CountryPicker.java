/*
 * Builds a grouped country list over a host layout the first time it is shown, and reports the
 * outcome through an OnCountrySelectListener. setCountry creates and attaches the list and opens
 * the current country's group. A tapped country is passed on, and the cancel footer reports a
 * cancel. animateSwitch stores a new country, blanks the stored server addresses, restarts polling
 * and reports a cancel. setCountryChangeListener must be called before any tap or switch, since
 * each of these outcomes calls the listener.
 */
package com.elrilor.view.ui.control.loading.country;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.ui.control.loading.country.model.CountryEntry;
import com.elrilor.view.ui.control.loading.country.model.CountryGroup;
import com.elrilor.view.ui.control.loading.country.model.CountryListManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Country picker shown over the main screen (the list of SelectCountryActivity); a chosen
 * country is handed to the listener, which asks for the switch.
 */
public class CountryPicker implements ExpandableListView.OnChildClickListener, View.OnClickListener {

	private final Activity activity;
	private final ViewGroup parent;
	/**
	 * Made once by createList and then reused; whether it has a parent tells if it is on screen.
	 */
	private ExpandableListView listView;
	/**
	 * Snapshot of the manager's groups taken when the list is built; click positions index into
	 * it.
	 */
	private ArrayList<CountryGroup> groups;
	private OnCountrySelectListener listener;

	public CountryPicker(Activity activity, ViewGroup parent) {
		this.activity = activity;
		this.parent = parent;
	}

	public void setCountryChangeListener(OnCountrySelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Each adapter row is a one-key map whose "name" is bound to text1 in both row layouts.
	 */
	private static Map<String, String> row(String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		return map;
	}

	private void createList() {
		groups = CountryListManager.getInstance().getGroups();
		List<Map<String, String>> groupRows = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> entryRows = new ArrayList<List<Map<String, String>>>();
		// Group and entry rows are built in the order of groups, so a click's positions lead back
		// to the same CountryEntry.
		for (CountryGroup group : groups) {
			groupRows.add(row(group.getName(activity)));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (CountryEntry entry : group.getEntries()) {
				rows.add(row(entry.getName()));
			}
			entryRows.add(rows);
		}
		listView = new ExpandableListView(activity);
		listView.setBackgroundColor(Color.WHITE);
		// Footer row for cancelling; its clicks reach onClick, not onChildClick, with 32 raw
		// pixels of padding on each side.
		TextView cancelView = new TextView(activity);
		cancelView.setText(R.string.kCancel);
		cancelView.setPadding(32, 32, 32, 32);
		cancelView.setOnClickListener(this);
		listView.addFooterView(cancelView);
		listView.setAdapter(new SimpleExpandableListAdapter(activity,
				groupRows, android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1},
				entryRows, android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}));
		listView.setOnChildClickListener(this);
	}

	/** shows the picker with the group of the current country open */
	public void setCountry(int countryId) {
		// The list is built lazily, on the first call only.
		if (listView == null) {
			createList();
		}
		CountryListManager.getInstance().selectEntry(countryId);
		// indexOf is -1 when no group in this snapshot matches the one found for the code, and
		// then no group is expanded.
		int index = groups.indexOf(CountryListManager.getInstance().findGroupByCode(countryId));
		if (index >= 0) {
			listView.expandGroup(index);
		}
		// Attaches only when detached, so repeated calls just expand a group again; adding a view
		// that already has a parent would throw.
		if (listView.getParent() == null) {
			parent.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/** saves the new country, as the first-run choice does, drops the old region's servers, and shows it */
	public void animateSwitch(int preId, int newId) {
		// The stored DDNS and alarm server addresses are blanked before polling is started again.
		CloudAddressService.getInstance().setCountryId(newId);
		CloudAddressService.getInstance().setDdnsServer("");
		CloudAddressService.getInstance().setAlarmServer("");
		LocalDeviceBusiness.getInstance().startDdnsPolling();
		// Once the switch is stored, it reports onCancel, not onCountrySelected.
		listener.onCancel();
	}

	private void dismiss() {
		parent.removeView(listView);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The list is removed before the listener runs, so a listener that calls setCountry again
		// finds it detached and adds it back.
		dismiss();
		listener.onCountrySelected(groups.get(groupPosition).getEntries().get(childPosition).getCode());
		return true;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		listener.onCancel();
	}
}
