/*
 * Passes the stored country id to the fragment's country picker on click. The id is read fresh on
 * each click, so a country switched earlier is reflected.
 */
package com.elrilor.view.ui.control.config;

import android.view.View;

import com.elrilor.view.business.cloud.CloudAddressService;

class RegionSelectClickListener implements View.OnClickListener {

    final LocalConfigFragment fragment;

    RegionSelectClickListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int countryId = CloudAddressService.getInstance().getCountryId();
        fragment.countryPicker.setCountry(countryId);
    }
}
