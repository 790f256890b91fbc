package com.elrilor.view.ui.control.config;

import android.view.View;

import com.elrilor.view.business.cloud.RegionManager;

class RegionSelectClickListener implements View.OnClickListener {

    final LocalConfigFragment fragment;

    RegionSelectClickListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int countryId = RegionManager.getInstance().getCountryId();
        fragment.countryPicker.setCountry(countryId);
    }
}
