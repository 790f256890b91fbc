package com.elrilor.view.ui.control.loading.country;

/**
 * Result of the country picker: a country chosen, or the picker closed.
 */
public interface OnCountrySelectListener {
	void onCancel();

	void onCountrySelected(int countryId);
}
