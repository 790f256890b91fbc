/*
 * Receives the outcome of the country picker for the local config fragment. A selection switches
 * the country, and a cancel puts back the label of the stored country.
 */
package com.elrilor.view.ui.control.config;

import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.ui.control.loading.country.OnCountrySelectListener;

class CountryPickerCallback implements OnCountrySelectListener {

    final LocalConfigFragment fragment;

    CountryPickerCallback(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // fall back to the currently stored country
        fragment.updateCountryText(CloudAddressService.getInstance().getCountryId());
    }

    @Override
    public void onCountrySelected(int countryId) {
        // The chosen id is passed on unchanged, and the fragment decides what switching involves.
        fragment.switchCountry(countryId);
    }
}
