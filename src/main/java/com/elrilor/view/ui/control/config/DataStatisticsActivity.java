/*
 * Shows mobile and Wi-Fi traffic for today, this month and all time, each read from the
 * TrafficStats singleton and formatted by it. refreshStatistics runs once in onCreate and again in
 * every onResume, so the figures are current whenever the screen comes back to the front. Each
 * refresh also enables the clear row and its text only when some traffic is recorded. The clear
 * text gets a listener built with this activity.
 */
package com.elrilor.view.ui.control.config;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.business.traffic.TrafficStats;
import com.elrilor.view.ui.control.main.BaseActivity;

public class DataStatisticsActivity extends BaseActivity {

    private TextView todayFlowText;
    private TextView monthFlowText;
    private TextView historyFlowText;

    private TextView wifiTitleText;
    private TextView wifiTodayFlowText;
    private TextView wifiMonthFlowText;
    private TextView wifiHistoryFlowText;

    private RelativeLayout clearDataLayout;
    private TextView clearDataText;


    /**
     * Fixed label for the Wi-Fi section title, set in code rather than taken from a string
     * resource.
     */
    private final String wifiLabel = "Wi-Fi";

    private void initViews(){

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.kTrafficStatistics);

        todayFlowText = (TextView)findViewById(R.id.network_today_flow_textview);
        monthFlowText = (TextView)findViewById(R.id.network_month_flow_textview);
        historyFlowText = (TextView)findViewById(R.id.network_history_flow_textview);


        wifiTitleText = (TextView)findViewById(R.id.wifi_title_textview);
        wifiTitleText.setText(wifiLabel);

        wifiTodayFlowText = (TextView)findViewById(R.id.wifi_today_flow_textview);
        wifiMonthFlowText = (TextView)findViewById(R.id.wifi_month_flow_textview);
        wifiHistoryFlowText = (TextView)findViewById(R.id.wifi_history_flow_textview);

        clearDataLayout = (RelativeLayout)findViewById(R.id.clear_data_layout);
        clearDataText = (TextView)findViewById(R.id.clear_data_textview);
    }

    private void bindListeners(){

        leftButton.setOnClickListener(new DataStatisticsCloseListener(this));
        clearDataText.setOnClickListener(new CleanTrafficClickListener(this));
    }

    final void refreshStatistics(){

        // Called before any counter is read, so the daily and monthly figures shown come after
        // whatever day-change handling the stats object does.
        TrafficStats.getInstance().rollOverIfNewDay();
        TrafficStats stats = TrafficStats.getInstance();

        todayFlowText.setText(stats.formatBytes(stats.getDailyMobileBytes()));
        monthFlowText.setText(stats.formatBytes(stats.getMonthlyMobileBytes()));
        historyFlowText.setText(stats.formatBytes(stats.getTotalMobileBytes()));

        wifiTodayFlowText.setText(stats.formatBytes(stats.getDailyWifiBytes()));
        wifiMonthFlowText.setText(stats.formatBytes(stats.getMonthlyWifiBytes()));
        wifiHistoryFlowText.setText(stats.formatBytes(stats.getTotalWifiBytes()));


        // Both totals at zero means there is nothing to clear. For example, 0 mobile and 0 Wi-Fi
        // bytes disables the row and its text, and any nonzero total enables them again. The else
        // branch matters because refresh reruns on every resume.
        if (stats.getTotalMobileBytes() == 0
                && stats.getTotalWifiBytes() == 0){
            clearDataLayout.setEnabled(false);
            clearDataText.setEnabled(false);
        } else {
            clearDataLayout.setEnabled(true);
            clearDataText.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_statistics_layout);
        initViews();
        // The figures are filled before the listeners are bound. onResume refreshes them again
        // straight after this, since it always follows onCreate.
        refreshStatistics();
        bindListeners();
    }

    @Override
    protected void onResume() {

        // Runs on every return to this screen, so totals that were cleared or that grew while away
        // show up.
        refreshStatistics();

        super.onResume();
    }
}
