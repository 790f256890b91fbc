/*
 * Activity for choosing a custom resolution, frame rate and bitrate for one device channel. When
 * the intent extras name a known device and channel, it builds the starting selection from the
 * channel's chosen quality or the device defaults, then fills three expandable groups from the
 * device's quality state. Each child click stores that item's index in the selection and rebuilds
 * all groups, so the frame-rate and bitrate lists come from the currently selected resolution. A
 * mask layout in FragmentNavigator is shown while the screen is started and hidden when it pauses
 * or finishes.
 */
package com.elrilor.view.ui.control.playback.quality;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.ActivityStack;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.QualityState;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.main.FragmentNavigator;
import com.elrilor.view.ui.control.playback.PlaybackFragment;
import com.elrilor.view.ui.control.liveview.quality.QualityDimension;
import com.elrilor.view.ui.control.liveview.quality.QualityGroup;
import com.elrilor.view.ui.control.liveview.quality.QualityItem;
import com.elrilor.view.ui.control.liveview.quality.QualityListAdapter;
import com.elrilor.view.ui.control.playback.quality.model.FrameRate;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;
import com.elrilor.view.ui.control.playback.quality.model.VideoBitrate;

import java.util.ArrayList;
import java.util.List;

public class PlaybackCustomQualityActivity extends Activity {

    private View mainLayout;

    ExpandableListView expandableList;

    private TextView confirmButton;

    private RelativeLayout customQualityLayout;

    private RelativeLayout topLayout;

    private View rightLayout;

    QualityListAdapter adapter;

    LocalChannel stream;

    /**
     * Handed to the adapter when the views are built, and refilled in place by refreshGroups
     * rather than replaced. Once filled, it holds the resolution, frame-rate and bitrate groups in
     * that order.
     */
    private List<QualityGroup> groups = new ArrayList<>();

    /**
     * Indexes currently chosen for each dimension, plus a fallback bitrate label; buildSelection
     * replaces it with one taken from the channel or the device.
     */
    QualityOption selection = new QualityOption();

    /**
     * True from the end of onCreate until finish runs; onDestroy uses it to decide whether to
     * clear the quality control's waiting flag.
     */
    private boolean active = false;

    private DeviceConfig device;

    /**
     * Views and layout are set up first, so the screen renders even with bad extras. All three
     * extras default to -1 and each must be zero or more. For example, a missing channel type
     * gives -1, so no device lookup happens, no listeners are bound and the groups stay empty.
     */
    private void loadFromIntent() {
        initViews();
        updateLayout();
        long deviceId = getIntent().getLongExtra(
                "convert_device_db_id", -1);
        int streamId = getIntent().getIntExtra(
                "convert_channel_id", -1);
        int streamType = getIntent().getIntExtra(
                "convert_channel_type", -1);
        if (deviceId >= 0 && streamId >= 0 && streamType >= 0) {
            device = DeviceManager.getInstance().getDevice(deviceId);
            if (device != null) {
                stream = device.findItem(streamType, streamId);
                if (stream != null) {
                    // Listeners are bound only once both device and channel are found.
                    // buildSelection must run before refreshGroups, which reads the selection.
                    bindListeners();
                    buildSelection();
                    refreshGroups();
                }
            }
        }
    }

    /**
     * groupPos indexes the groups list as last built, and childPos indexes that group's items. The
     * picked item's index goes into the matching field of selection and every group is rebuilt, so
     * a new resolution brings in its own frame-rate and bitrate lists while the chosen indexes are
     * kept.
     */
    final void onChildSelected(int groupPos,
                               int childPos) {
        QualityGroup group = groups.get(groupPos);
        switch (group.getType()) {
            case RESOLUTION:
                QualityItem item1 = (QualityItem) groups.get(groupPos).getItems()
                        .get(childPos);
                int resolution = item1.getIndex();
                selection.setResolution(resolution);
                refreshGroups();
                break;
            case FRAMERATE:
                QualityItem item2 = (QualityItem) group.getItems().get(childPos);
                int frameRate = item2.getIndex();
                selection.setFrameRate(frameRate);
                refreshGroups();
                break;
            case BITRATE:
                QualityItem item3 = (QualityItem) group.getItems().get(childPos);
                int bitrate = item3.getIndex();
                selection.setBitrate(bitrate);
                refreshGroups();
                break;
        }

    }

    /**
     * Without a chosen quality on the channel, the device quality controller's resolution, frame
     * rate and bitrate indexes and its bitrate label are used. Otherwise the channel's chosen
     * indexes are used, and the label comes from a VideoBitrate built from the bitrate index as a
     * string.
     */
    private void buildSelection() {
        QualityConfig config = device.getQualityController();
        QualityLevel level = stream.getSelectedQuality();
        QualityOption selection = new QualityOption();
        if (level == null) {
            selection.setResolution(config.getResolution().getIndex());
            selection.setFrameRate(config.getFrameRate().getIndex());
            selection.setBitrate(config.getBitrate().getIndex());
            selection.setBitrateText(config.getBitrate().getLabel());
        } else {
            selection.setResolution(level.getResolutionIndex());
            selection.setFrameRate(level.getFrameRateIndex());
            selection.setBitrate(level.getBitrateIndex());
            selection.setBitrateText(new VideoBitrate(String.valueOf(level.getBitrateIndex())).getLabel());
        }
        this.selection = selection;
    }

    private void initViews() {
        mainLayout = findViewById(R.id.main_layout);
        customQualityLayout = findViewById(R.id.custom_quality_layout);
        topLayout = findViewById(R.id.top_layout);
        rightLayout = findViewById(R.id.right_layout);
        adapter = new QualityListAdapter(this, groups);
        expandableList = findViewById(R.id.quality_custom_expandablelistview);
        expandableList.setAdapter(adapter);
        confirmButton = findViewById(R.id.custom_quality_confirm_btn);
    }

    private void bindListeners() {
        expandableList.setOnGroupExpandListener(new GroupExpandListener(this));
        expandableList.setOnChildClickListener(new ChildClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        topLayout.setOnClickListener(new TopLayoutClickListener(this));
        rightLayout.setOnClickListener(new TopLayoutClickListener(this));
    }

    /**
     * Does nothing when the device has no quality state; otherwise the groups are cleared and
     * rebuilt. Each item is marked selected when its index equals the matching selection index. A
     * group's subtitle is the selected item's name, or empty when nothing matches.
     */
    private void refreshGroups() {
        if (this.selection != null) {
            int resolution = this.selection.getResolution();
            int frameRate = this.selection.getFrameRate();
            int bitrate = this.selection.getBitrate();
            String bitrateValue = this.selection.getBitrateText();
            groups.clear();
            QualityState state = device.getQualityState();
            if (null != state) {
                String selectedResolution = "";
                com.elrilor.view.ui.control.playback.quality.model.QualityOption currentLevel = null;
                QualityItem item = null;
                ArrayList<QualityItem> list = new ArrayList<>();
                for (com.elrilor.view.ui.control.playback.quality.model.QualityOption resolutionOption : state
                        .getOptions()) {
                    item = new QualityItem(QualityDimension.RESOLUTION,
                            resolutionOption.getIndex(), resolutionOption.getName());
                    if (resolutionOption.getIndex() == resolution) {
                        item.setSelected(true);
                        // The matched resolution option supplies the frame-rate and bitrate lists
                        // built below, so the selected resolution index is expected to be one of
                        // the state's options.
                        currentLevel = resolutionOption;
                        selectedResolution = resolutionOption.getName();
                    } else {
                        item.setSelected(false);
                    }
                    list.add(item);
                }
                String title = getString(R.string.kResolution);
                QualityGroup group = new QualityGroup(title, selectedResolution,
                        QualityDimension.RESOLUTION, list);
                groups.add(group);

                list = new ArrayList<>();
                String selectedFrameRate = "";
                for (FrameRate frameRateOption : currentLevel.getFrameRates()) {
                    item = new QualityItem(QualityDimension.FRAMERATE,
                            frameRateOption.getIndex(), frameRateOption.getLabel());
                    if (frameRateOption.getIndex() == frameRate) {
                        item.setSelected(true);
                        selectedFrameRate = item.getName();
                    } else {
                        item.setSelected(false);
                    }
                    list.add(item);
                }
                title = getString(R.string.kFrameRate);
                QualityGroup frameRateGroup = new QualityGroup(title,
                        selectedFrameRate, QualityDimension.FRAMERATE, list);
                groups.add(frameRateGroup);

                list = new ArrayList<>();
                String selectedBitrate = "";
                for (VideoBitrate bitrateOption : currentLevel.getBitrates()) {
                    item = new QualityItem(QualityDimension.BITRATE,
                            bitrateOption.getIndex(), bitrateOption.getLabel());
                    if (bitrateOption.getIndex() == bitrate) {
                        item.setSelected(true);
                        selectedBitrate = item.getName();
                    } else {
                        item.setSelected(false);
                    }
                    list.add(item);
                }
                // Only the bitrate subtitle has a fallback: when no listed bitrate matches, the
                // stored bitrate text is shown instead.
                if ("".equals(selectedBitrate)) {
                    selectedBitrate = bitrateValue;
                }
                title = getString(R.string.kBitrate);
                QualityGroup bitrateGroup = new QualityGroup(title,
                        selectedBitrate, QualityDimension.BITRATE, list);
                groups.add(bitrateGroup);

                // The adapter is told the data changed, then every group is collapsed, so the
                // lists reopen from their headers after each change.
                this.adapter.notifyDataSetChanged();
                for (int i = 0; i < groups.size(); i++) {
                    this.expandableList.collapseGroup(i);
                }
            }

        }
    }

    /**
     * Landscape goes full screen and sets both the main layout's width and the custom panel's
     * height to the display height in pixels, with main height -1, which is MATCH_PARENT. Example:
     * a 1920 by 1080 landscape display gives a main layout 1080 pixels wide. Portrait clears full
     * screen, fills both axes and takes the panel height from a dimension resource.
     */
    private void updateLayout() {
        ViewGroup.LayoutParams main_layout_lp = this.mainLayout
                .getLayoutParams();
        ViewGroup.LayoutParams custom_layout_lp = this.customQualityLayout
                .getLayoutParams();
        if (CustomApplication.getInstance().getStatusHelper()
                .isLandscape()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.heightPixels;
            main_layout_lp.width = screenWidth;
            main_layout_lp.height = -1;
            custom_layout_lp.height = screenWidth;

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            main_layout_lp.width = -1;
            main_layout_lp.height = -1;
            custom_layout_lp.height = (int) getResources().getDimension(
                    R.dimen.custom_quality_layout_height);
        }
        this.mainLayout.setLayoutParams(main_layout_lp);
    }

    @Override
    public void finish() {
        // Clearing active first keeps onDestroy from touching the quality control's waiting flag.
        // The exit animation is picked by orientation right after super.finish, so it applies to
        // this exit.
        this.active = false;
        FragmentNavigator.maskLayout.setVisibility(View.GONE);
        super.finish();
        if (CustomApplication.getInstance().getStatusHelper()
                .isLandscape()) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Applies the orientation-specific layout and full-screen flag again when the
        // configuration changes.
        updateLayout();
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_custom_pop_frame);
        loadFromIntent();
        ActivityStack.getInstance().push(this);
        // The extras are already loaded when the fragment is checked; if the fragment is not
        // ready, the screen closes at once with RESULT_CANCELED.
        if (!PlaybackFragment.instance.isReady()) {
            setResult(RESULT_CANCELED);
            finish();
        }
        this.active = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        // The waiting flag is cleared here only when finish has not run, for example when onPause
        // closed the screen through super.finish.
        if (this.active) {
            PlaybackFragment.instance.getToolbarController()
                    .getQualityControl().setWaiting(false);
        }
    }

    @Override
    protected void onPause() {
        // Leaving the foreground hides the mask and closes the screen through super.finish, which
        // skips this class's finish, so active stays true and no exit animation is chosen.
        FragmentNavigator.maskLayout.setVisibility(View.GONE);
        super.finish();
        super.onPause();
    }

    @Override
    protected void onStart() {
        // The mask is tinted and shown while the screen is visible; finish and onPause hide it
        // again.
        FragmentNavigator.maskLayout
                .setBackgroundColor(getResources().getColor(
                        R.color.mask_bg));
        FragmentNavigator.maskLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }


}
