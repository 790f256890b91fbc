/*
 * Shows the schedule items held by CloudMessageManager in a list and keeps the view tied to that
 * manager while the view exists. onCreateView inflates the layout, looks up the views, fills the
 * list once, then wires the click handlers and registers a data observer. onDestroyView
 * unregisters that observer. onStart decides on each start whether the settings text view can be
 * tapped.
 */
package com.elrilor.view.ui.control.alarm;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.core.manager.CloudMessageManager;
import com.elrilor.view.core.api.DataObserver;
import com.elrilor.view.entity.ScheduleItem;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.main.BaseFragment;

import java.util.LinkedList;

public class AlarmFragment extends BaseFragment {
    private View rootView;
    private TextView showSettingView;
    private ListView alarmListView;
    AlarmListAdapter adapter = null;
    ImageView emptyImageView;
    LinearLayout noInfoLayout;
    /**
     * Registered with CloudMessageManager in startLiveTask and removed by the same reference in
     * onDestroyView, so it must not be replaced between those calls.
     */
    private DataObserver alarmListener;

    @Override
    public void refreshContent() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setCurrentFragmentIndex(NO_FRAGMENT); // 表明当前的界面
        rootView = inflater.inflate(R.layout.alarm_fragment, container, false);
        // initViews has to run before stopLiveTask and startLiveTask, because both use the view
        // fields it sets and would otherwise dereference null.
        initViews(rootView);
        stopLiveTask();
        startLiveTask();
        return rootView;
    }

    private void initViews(View rootView){
        emptyImageView = (ImageView)rootView.findViewById(R.id.alarm_empty_imageview);
        emptyImageView.setBackgroundResource(R.drawable.alarm_empty_selector);
        alarmListView = (ListView)rootView.findViewById(R.id.alarm_list);
        showSettingView = (TextView)rootView.findViewById(R.id.show_alarm_setting_list_textview);
        noInfoLayout = (LinearLayout)rootView.findViewById(R.id.no_info_layout);
    }

    private void stopLiveTask() {
        LinkedList<ScheduleItem> alarms = CloudMessageManager.getInstance().getMessages();
        // An empty list shows the no-info layout and hides the image view. Any items reverse both,
        // so the image view's click handler can only be reached when something is listed.
        if (alarms.isEmpty()) {
            noInfoLayout.setVisibility(View.VISIBLE);
            emptyImageView.setVisibility(View.GONE);
        } else {
            noInfoLayout.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.VISIBLE);
        }
        // The adapter is built over the list that getMessages returns at this moment.
        adapter = new AlarmListAdapter(getRootActivity(), alarms);
        alarmListView.setAdapter(adapter);
    }

    private void startLiveTask() {
        emptyImageView.setOnClickListener(new ClearAlarmListener(this));
        showSettingView.setOnClickListener(new OpenSettingListener(this));
        alarmListView.setOnItemClickListener(new AlarmItemClickListener(this));
        alarmListView.setOnItemLongClickListener(new AlarmItemLongClickListener(this));
        alarmListener = new AlarmDataObserver(this);
        CloudMessageManager.getInstance().addItemListener(alarmListener);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the observer added in startLiveTask so the manager stops calling into this
        // fragment once its views are gone.
        CloudMessageManager.getInstance().removeItemListener(alarmListener);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs at every start, so the toast below appears each time the fragment starts while
        // neither condition holds. The setting view is enabled when the stored country value
        // equals 248 or the application's SDK state reports enabled, and disabled otherwise.
        int sdkState = SettingsStore.getInstance().getCountryValue();
        if (sdkState == 248 || CustomApplication.getInstance().getSdkState().isEnabled()) {
            showSettingView.setEnabled(true);
        } else {
            ToastUtil.makeToast(getRootActivity(), R.string.kNonsupportGCM, Toast.LENGTH_SHORT).show();
            showSettingView.setEnabled(false);
        }
    }
}
