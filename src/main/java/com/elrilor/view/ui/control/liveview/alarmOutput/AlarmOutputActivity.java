/*
 * Shows a device's alarm outputs as a list of on/off rows in a panel over the live view, opened
 * with the device's database id in the intent. onCreate looks up the device, fills the list, and
 * wires the close areas and the toggle handler. The adapter and the handler read the
 * package-visible device, outputs and adapter fields directly. A mask view held by
 * FragmentNavigator is shown on start and hidden whenever the screen finishes, including on pause.
 */
package com.elrilor.view.ui.control.liveview.alarmOutput;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elrilor.view.R;
import com.elrilor.view.app.ActivityStack;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.ScheduleEntry;
import com.elrilor.view.ui.control.main.FragmentNavigator;

import java.util.ArrayList;

public class AlarmOutputActivity extends Activity {
    /**
     * Null when the intent carries no id or the id matches no device; the toggle handler passes it
     * to AlarmOutputManager as it is.
     */
    DeviceConfig device;

    private ListView listView;

    private RelativeLayout topLayout;
    private View rightLayout;

    /**
     * Starts empty so the list shows no rows when no device is found; onCreate may replace it with
     * the device's schedule list, which the adapter and the toggle handler then both use.
     */
    ArrayList<ScheduleEntry> outputs = new ArrayList<ScheduleEntry>();

    AlarmOutputAdapter adapter;

    private OutputToggleListener toggleListener;

    private View mainLayout = null;
    private LinearLayout alarmOutputLayout = null;

    private void initListeners() {
        topLayout.setOnClickListener(new TopLayoutClickListener(this));

        rightLayout.setOnClickListener(new RightLayoutClickListener(this));

        // Must exist before setupAdapter runs, because the adapter receives this listener at
        // construction.
        toggleListener = new AlarmOutputToggleHandler(this);
    }

    /**
     * In landscape the panel becomes a full-screen side column as wide as the display height, e.g.
     * a 1080-pixel-tall display gives a 1080-pixel-wide panel and an equally tall list area; in
     * portrait it fills the screen and the list area takes the fixed dimension.
     */
    private void updateLayoutSize() {
        LayoutParams mainLayoutParams = mainLayout.getLayoutParams();
        LayoutParams alarmOutputLayoutParams = alarmOutputLayout.getLayoutParams();
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            int h = getResources().getDisplayMetrics().heightPixels;

            mainLayoutParams.width = h;
            mainLayoutParams.height = LayoutParams.MATCH_PARENT;
            alarmOutputLayoutParams.height = mainLayoutParams.width;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mainLayoutParams.width = LayoutParams.MATCH_PARENT;
            mainLayoutParams.height = LayoutParams.MATCH_PARENT;
            alarmOutputLayoutParams.height = (int) (getResources().getDimension(R.dimen.alarm_output_layout_height));
        }
        mainLayout.setLayoutParams(mainLayoutParams);
    }

    private void setupAdapter() {
        adapter = new AlarmOutputAdapter(this, outputs, toggleListener);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Calls super.finish() directly so the overridden finish, which calls back here, is not
     * entered again; RESULT_CANCELED is the only result this screen sends back.
     */
    private void hideAndFinish() {
        FragmentNavigator.maskLayout.setVisibility(View.GONE);
        setResult(Activity.RESULT_CANCELED);
        super.finish();
    }

    /**
     * The exit animation for each orientation matches the entry animation the controller chooses
     * for that orientation.
     */
    @Override
    public void finish() {
        hideAndFinish();
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout is resized before the superclass handles the change.
        updateLayoutSize();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_output_frame);

        mainLayout = findViewById(R.id.main_layout);
        alarmOutputLayout = (LinearLayout) findViewById(R.id.alarm_output_layout);

        updateLayoutSize();

        listView = (ListView) findViewById(R.id.alarm_output_listview);

        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        rightLayout = findViewById(R.id.right_layout);

        // -1 marks a missing extra; only values above it are looked up.
        long deviceId = getIntent().getLongExtra("device_db_id", -1);
        if (deviceId > -1) {
            device = DeviceManager.getInstance().getDevice(deviceId);
            if (device != null) {
                outputs = device.getSchedules();
            }
        }

        // initListeners creates toggleListener, so it has to run before setupAdapter or the
        // adapter would hold null.
        initListeners();
        setupAdapter();

        // push to activity stack
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // pop from activity stack
        ActivityStack.getInstance().remove(this);
    }

    /**
     * Leaving the screen for any reason closes it through hideAndFinish, without the custom exit
     * transition.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideAndFinish();
    }

    @Override
    protected void onStart() {
        // The mask dims the live view behind this panel until hideAndFinish hides it.
        FragmentNavigator.maskLayout.setBackgroundColor(getResources().getColor(R.color.mask_bg));
        FragmentNavigator.maskLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }
}
