package com.elrilor.view.ui.control.config;

import com.elrilor.view.business.cloud.RegionManager;
import com.elrilor.view.ui.control.loading.country.OnCountrySelectListener;

class CountryPickerCallback implements OnCountrySelectListener {

    final LocalConfigFragment fragment;

    CountryPickerCallback(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // fall back to the currently stored country
        fragment.showCountry(RegionManager.getInstance().getCountryId());
    }

    @Override
    public void onCountrySelected(int countryId) {
        fragment.selectCountry(countryId);
    }
}
