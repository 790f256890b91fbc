/*
 * First-run country screen. onCreate builds a two-level list of country groups from
 * CountryListManager. A tapped country comes back through CountryClickListener to selectCountry,
 * which stores the country id, starts DDNS polling and hands over to LoadingNavigator to finish
 * loading. Pressing back clears the app's started flag before the default back handling.
 */
package com.elrilor.view.ui.control.loading.country;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.ui.control.loading.LoadingNavigator;
import com.elrilor.view.ui.control.loading.country.model.CountryEntry;
import com.elrilor.view.ui.control.loading.country.model.CountryGroup;
import com.elrilor.view.ui.control.loading.country.model.CountryListManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Select country activity.
 * First-run choice of the country (DDNS region); the choice is saved and the main screen opens.
 */
public class SelectCountryActivity extends Activity {

	/**
	 * False unless the launching intent carries is_from_notification set to true; it is forwarded
	 * to finishLoading.
	 */
	boolean fromNotification = false;

	/**
	 * Kept as a field because CountryClickListener indexes it with the clicked group and child
	 * positions.
	 */
	ArrayList<CountryGroup> groups;

	private static Map<String, String> row(String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		return map;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			fromNotification = intent.getBooleanExtra("is_from_notification", false);
		}

		groups = CountryListManager.getInstance().getGroups();

		List<Map<String, String>> groupRows = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> entryRows = new ArrayList<List<Map<String, String>>>();
		// Rows are built in the order of groups, which keeps the adapter's positions aligned with
		// groups.
		for (CountryGroup group : groups) {
			groupRows.add(row(group.getName(this)));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (CountryEntry entry : group.getEntries()) {
				rows.add(row(entry.getName()));
			}
			entryRows.add(rows);
		}

		ExpandableListView listView = new ExpandableListView(this);
		listView.setAdapter(new SimpleExpandableListAdapter(this,
				groupRows, android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1},
				entryRows, android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}));
		listView.setOnChildClickListener(new CountryClickListener(this));
		setContentView(listView);
	}

	/**
	 * Stores the id before starting polling, and only then leaves the screen through the
	 * navigator.
	 */
	final void selectCountry(int countryCode) {
		CloudAddressService.getInstance().setCountryId(countryCode);
		LocalDeviceBusiness.getInstance().startDdnsPolling();
		LoadingNavigator.getInstance().finishLoading(this, fromNotification);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Only the back key clears the started flag, and the key still goes to super, so the
			// default handling runs.
			CustomApplication.getInstance().getAppInfo().setStarted(false);
		}
		return super.onKeyDown(keyCode, event);
	}
}
