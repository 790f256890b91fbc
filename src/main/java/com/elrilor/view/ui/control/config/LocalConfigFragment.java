/*
 * Builds the local settings pane: rows for password, traffic statistics, Wi-Fi QR, help and about,
 * a country row, and a hardware-decode switch, each with its own click listener. onCreateView
 * locks portrait, inflates the layout and finds the views, then stopLiveTask loads the country
 * text and switch state before startLiveTask binds the listeners, so these calls must stay in that
 * order. The country picker sits in the root activity's right sliding pane and reports picks
 * through a callback. hardDecodeEnabled holds a copy of the SettingsManager flag, and
 * cancelLiveTask redraws the switch image from it.
 */
package com.elrilor.view.ui.control.config;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrilor.view.R;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.business.settings.SettingsManager;
import com.elrilor.view.common.DdnsServer;
import com.elrilor.view.common.Defaults;
import com.elrilor.view.ui.component.AlwaysMarqueeTextView;
import com.elrilor.view.ui.control.loading.country.CountryPicker;
import com.elrilor.view.ui.control.loading.country.OnCountrySelectListener;
import com.elrilor.view.ui.control.loading.country.model.CountryEntry;
import com.elrilor.view.ui.control.loading.country.model.CountryGroup;
import com.elrilor.view.ui.control.loading.country.model.CountryListManager;
import com.elrilor.view.ui.control.main.BaseFragment;
import com.elrilor.view.ui.control.main.RootActivity;

public class LocalConfigFragment extends BaseFragment {

    private LinearLayout passwordConfigLayout = null;
    private LinearLayout dataStatisticsLayout = null;
    private LinearLayout wifiQrLayout = null;
    private LinearLayout helpLayout = null;
    private LinearLayout aboutLayout = null;
    private View helpDividerLine = null;
    private View hikOnlineCountryContainer = null;
    private View hikOnlineBottomMargin = null;
    private LinearLayout hikOnlineCountryLayout = null;
    private AlwaysMarqueeTextView countryTextView = null;
    /**
     * Created anew in initViews every time the view is built, so a picker from an earlier view
     * isn't reused.
     */
    CountryPicker countryPicker = null;
    private OnCountrySelectListener countryChangeListener = null;

    private LinearLayout hardDecodeSwitchLayout = null;
    private View hardDecodeBottomMargin = null;
    private ImageView hardDecodeSwitchImage = null;
    /**
     * Local copy of the setting, read in stopLiveTask. The switch image is drawn from this field,
     * not from SettingsManager directly.
     */
    boolean hardDecodeEnabled = false;


    @Override
    public void refreshContent() {

    }

    private void initViews(final View localConfigView){
        // Casts the host to RootActivity, so this fragment only works inside that activity. The
        // picker is placed in that activity's right pane, not in this fragment's own view.
        ViewGroup mainView = (ViewGroup)(((RootActivity) getActivity()).findViewById(R.id.sliding_Pane_right_content));
        countryPicker = new CountryPicker(getActivity(), mainView);

        passwordConfigLayout = (LinearLayout)localConfigView.findViewById(R.id.password_config_layout);
        dataStatisticsLayout = (LinearLayout)localConfigView.findViewById(R.id.data_statistics_layout);
        wifiQrLayout = (LinearLayout)localConfigView.findViewById(R.id.wifi_qr_generate_layout);
        aboutLayout = (LinearLayout)localConfigView.findViewById(R.id.about_layout);
        hikOnlineCountryContainer = localConfigView.findViewById(R.id.hik_online_country_container);
        hikOnlineBottomMargin = localConfigView.findViewById(R.id.hik_online_country_bottom_margin);
        hikOnlineCountryLayout = (LinearLayout)localConfigView.findViewById(R.id.hik_online_country);
        countryTextView = (AlwaysMarqueeTextView)localConfigView.findViewById(R.id.country_textview);

        // With no DDNS server or a custom one, the country row and the spacing below it are
        // hidden.
        if (Defaults.defaultServer == DdnsServer.NO_DDNS || Defaults.defaultServer == DdnsServer.CUSTOM_DDNS)
        {
            hikOnlineCountryContainer.setVisibility(View.GONE);
            hikOnlineBottomMargin.setVisibility(View.GONE);
        }


        helpLayout = (LinearLayout) localConfigView.findViewById(R.id.help_layout);
        helpDividerLine = localConfigView.findViewById(R.id.local_config_help_divider_line);

        hardDecodeSwitchLayout = (LinearLayout)localConfigView.findViewById(R.id.hard_decode_switch_layout);
        hardDecodeBottomMargin = localConfigView.findViewById(R.id.hard_decode_switch_bottom_margin);
        hardDecodeSwitchImage = (ImageView)localConfigView.findViewById(R.id.hard_decode_switch_imageview);

        // API 16 is Android 4.1. Below it the decode switch is hidden and the setting is forced
        // off, so an older device never keeps it enabled.
        if (Build.VERSION.SDK_INT >= 16)
        {
            hardDecodeSwitchLayout.setVisibility(View.VISIBLE);
            hardDecodeBottomMargin.setVisibility(View.VISIBLE);
        }
        else
        {
            hardDecodeSwitchLayout.setVisibility(View.GONE);
            hardDecodeBottomMargin.setVisibility(View.GONE);
            SettingsManager.getInstance().setEnabled(false);
        }

    }

    /**
     * Finds the group that holds the code, then the entry inside that group, and shows the entry
     * name and group name joined by a comma. For example, an entry named A in group B is shown as
     * A,B.
     */
    final void updateCountryText(int code)
    {
        CountryGroup group = CountryListManager.getInstance().findGroupByCode(code);
        CountryEntry entry = CountryListManager.getInstance().findEntry(group, code);

        String value = String.format("%s,%s", entry.getName(), group.getName(getRootActivity()));
        countryTextView.setText(value);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Locks this pane to portrait and records it as the current fragment before any view is
        // built.
        super.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setCurrentFragmentIndex(BaseFragment.FRAGMENT_LOCAL_CONFIG);

        ViewGroup localConfigView = (ViewGroup)inflater.inflate(R.layout.localconfig_fragment, container, false);

        initViews(localConfigView);
        // initViews must come first, because stopLiveTask and startLiveTask both use the views it
        // finds.
        stopLiveTask();
        startLiveTask();

        return localConfigView;
    }

    private void stopLiveTask() {

        // The country text is filled only for the online DDNS server. For no DDNS or a custom one,
        // initViews has already hidden that row.
        if (Defaults.defaultServer == DdnsServer.HIK_ONLINE_DDNS)
        {
            updateCountryText(CloudAddressService.getInstance().getCountryId());
        }

        // Reads the stored flag before the redraw so the image matches the setting, including the
        // value forced off on older devices.
        hardDecodeEnabled = SettingsManager.getInstance().isEnabled();
        cancelLiveTask();
    }

    /**
     * Compares the id with the stored country id. Picking the current country again does nothing;
     * any other id makes the picker animate from the old id to the new one.
     */
    final void switchCountry(int countryId)
    {
        int preCountryId = CloudAddressService.getInstance().getCountryId();
        if (preCountryId != countryId)
        {
            countryPicker.animateSwitch(preCountryId, countryId);
        }

    }

    private void startLiveTask() {

        passwordConfigLayout.setOnClickListener(new PasswordConfigNavListener(this));
        dataStatisticsLayout.setOnClickListener(new DataStatisticsNavListener(this));
        wifiQrLayout.setOnClickListener(new WiFiQRNavListener(this));
        helpLayout.setOnClickListener(new HelpNavListener(this));
        aboutLayout.setOnClickListener(new AboutNavListener(this));
        hikOnlineCountryLayout.setOnClickListener(new RegionSelectClickListener(this));
        // Kept in a field as well as handed to the picker.
        countryChangeListener = new CountryPickerCallback(this);
        countryPicker.setCountryChangeListener(countryChangeListener);
        hardDecodeSwitchImage.setOnClickListener(new FeatureSwitchClickListener(this));
    }

    /**
     * Sets the switch image from hardDecodeEnabled alone; it neither reads nor writes
     * SettingsManager.
     */
    final void cancelLiveTask(){

        if (hardDecodeEnabled) {
            hardDecodeSwitchImage.setImageResource(R.mipmap.switch_on_btn);
        } else {
            hardDecodeSwitchImage.setImageResource(R.mipmap.switch_off_btn);
        }
    }

}
