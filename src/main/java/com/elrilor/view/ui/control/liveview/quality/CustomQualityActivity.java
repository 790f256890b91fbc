/*
 * Screen for choosing a channel's stream, resolution, frame rate and bitrate from an expandable
 * list. onCreate loads the channel named by the Intent extras and seeds one QualityOption per
 * stream from its current StreamSelection. It then builds four groups from the channel's
 * ResolutionConfig. Each child tap goes to selectOption, which updates the option of the stream
 * being edited and rebuilds every group through applySelection and buildGroups. The confirm button
 * opens a dialog whose listener returns the choice. While the screen is started,
 * FragmentNavigator's shared mask layout is shown behind it.
 */
package com.elrilor.view.ui.control.liveview.quality;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;
import com.elrilor.view.R;
import com.elrilor.view.app.ActivityStack;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.entity.channel.ResolutionConfig;
import com.elrilor.view.entity.channel.StreamSelection;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.component.CustomDialogBuilder;
import com.elrilor.view.ui.control.main.FragmentNavigator;

import java.util.ArrayList;
import java.util.List;

public class CustomQualityActivity extends Activity
{
    /**
     * Stays null when the Intent extras are missing or negative, or when the device has no
     * matching item; then no views, listeners or selections are set up.
     */
    LocalChannel channel;

    ExpandableListView listView;

    QualityListAdapter adapter;

    /**
     * Backs the adapter and is refilled in place by buildGroups, always in the order stream,
     * resolution, frame rate, bitrate, so index 0 is the stream group.
     */
    List<QualityGroup> groups = new ArrayList<QualityGroup>();

    /**
     * Created in createDialog, shown by ShowDialogListener and cancelled by ConfirmListener.
     */
    CustomDialog dialog;

    // index 0: main stream, index 1: sub stream
    QualityOption[] selections = new QualityOption[2];

    private RelativeLayout topLayout;

    private View rightLayout;

    private View mainLayout;

    private RelativeLayout customLayout;

    private TextView confirmButton;

    /**
     * Stream being edited: 1 selects selections[1] and any other value selects selections[0]. It
     * is set from the channel's source type on load and from stream-group taps.
     */
    int streamIndex;

    /**
     * Reads device_db_id, channel_id and channel_type, each defaulting to -1; any negative value
     * stops after the layout is sized. Otherwise it binds views, listeners and selections, then
     * shows the stream recorded as the channel's source type.
     */
    private void loadChannel()
    {
        mainLayout = findViewById(R.id.main_layout);
        customLayout = (RelativeLayout) findViewById(R.id.custom_quality_layout);
        // Sizing runs before the checks below, so the layout is fitted to the orientation even
        // when loading stops early.
        updateLayout();
        
        long deviceDbId = getIntent().getLongExtra("device_db_id", -1);
        int channelId = getIntent().getIntExtra("channel_id", -1);
        int channelType = getIntent().getIntExtra("channel_type", -1);

        if (deviceDbId < 0 || channelId < 0 || channelType < 0)
        {
            return;
        }

        // Looks up the channel by its type and id within the device found by its database id.
        channel = DeviceManager.getInstance().getDevice(deviceDbId).findItem(channelType, channelId);

        if (channel != null)
        {
            // Order matters: bindViews creates adapter, listView, confirmButton and the dialog,
            // which setListeners and the later applySelection use.
            bindViews();
            setListeners();
            initSelections();
        }
        else
        {
            return;
        }

        // Example: source type 1 shows selections[1]; source type 0 shows selections[0].
        streamIndex = channel.getSourceType();

        QualityOption option = null;

        if (1 == streamIndex)
        {
            option = selections[1];
        }
        else
        {
            option = selections[0];
        }

        applySelection(option);
    }

    /**
     * Applies a tapped child to the option of the stream in streamIndex, then rebuilds the list.
     * The group's type, not its position, picks the case. A stream tap switches streamIndex to the
     * item's index and shows that stream's stored option. Resolution, frame rate and bitrate taps
     * write the item's index into the current option.
     */
    final void selectOption(int groupPosition, int childPosition)
    {
        final QualityGroup group = this.groups.get(groupPosition);


        switch (group.getType())
        {
            case STREAM:

                // Stream items carry index 0 for the main stream and 1 for the sub stream, as
                // built in buildGroups.
                this.streamIndex = ((QualityItem)this.groups.get(groupPosition)
                        .getItems().get(childPosition)).getIndex();

                QualityOption streamOption = null;

                if (1 == this.streamIndex)
                {
                    streamOption = selections[1];
                }
                else
                {
                    streamOption = selections[0];
                }

                applySelection(streamOption);

                break;

            case RESOLUTION:

                int index = ((QualityItem)this.groups.get(groupPosition)
                    .getItems().get(childPosition)).getIndex();

                QualityOption resOption = null;

                if (1 == this.streamIndex)
                {
                    // The resolution index is stored with setBitrateLevel, and applySelection
                    // reads it back through getBitrateLevel as buildGroups' resIndex.
                    selections[1].setBitrateLevel(index);
                    resOption = selections[1];
                }
                else
                {
                    selections[0].setBitrateLevel(index);
                    resOption = selections[0];
                }

                applySelection(resOption);

                break;

            case FRAMERATE:

                int frameIndex = ((QualityItem)group.getItems().get(childPosition)).getIndex();

                QualityOption frameOption = null;

                if (1 == this.streamIndex)
                {
                    // Only the frame rate field changes; resolution and bitrate keep their earlier
                    // indices.
                    selections[1].setFrameRateLevel(frameIndex);
                    frameOption = selections[1];
                }
                else
                {
                    selections[0].setFrameRateLevel(frameIndex);
                    frameOption = selections[0];
                }

                applySelection(frameOption);

                break;

            case BITRATE:

                int bIndex = ((QualityItem)group.getItems().get(childPosition)).getIndex();

                QualityOption selection = null;

                if (1 == this.streamIndex)
                {
                    // The bitrate index is stored with setStreamIndex and read back through
                    // getStreamIndex as buildGroups' bitIndex.
                    selections[1].setStreamIndex(bIndex);
                    selection = selections[1];
                }
                else
                {
                    selections[0].setStreamIndex(bIndex);
                    selection = selections[0];
                }

                applySelection(selection);

                break;
		default:
			break;
        }
    }

    /**
     * Rebuilds the four groups for one stream. streamType picks which stream item is marked and
     * which resolution list is used; the indices mark the selected resolution, frame rate and
     * bitrate items. Each group's right-hand text is the name of its selected item, or empty when
     * none matches.
     */
    private void buildGroups(int streamType, int resIndex, int fpsIndex, int bitIndex, String bitName)
    {
        // Cleared before the null check, so a channel without a ResolutionConfig leaves the list
        // with no groups.
        this.groups.clear();
        ArrayList<QualityItem> streams = new ArrayList<QualityItem>();
        ResolutionConfig resConfig = this.channel.getResolutions();

        if(resConfig == null)
            return;

        QualityItem mainStream = null;
        QualityItem  subStream = null;

        String mainStreamTitle = this.getString(R.string.kMainStream);
        mainStream = new QualityItem(QualityDimension.STREAM, 0, mainStreamTitle);
        String rightText = "";

        // A sub-stream item exists only under auto-select; without it the main stream is marked
        // whatever streamType is.
        if(resConfig.isAutoSelect())
        {
            String substreamTitle = getString(R.string.kSubStream);
            subStream = new QualityItem(QualityDimension.STREAM, 1, substreamTitle);

            if (1 == streamType)
            {
                subStream.setSelected(true);
                rightText = substreamTitle;
            }
            else
            {
                mainStream.setSelected(true);
                rightText = mainStreamTitle;
            }
        }
        else
        {
            mainStream.setSelected(true);
            rightText = mainStreamTitle;
        }

        // When the main stream is not allowed only one stream item is listed: the sub stream under
        // auto-select, otherwise the main stream.
        if (!this.channel.isMainStreamAllowed())
        {
            if(resConfig.isAutoSelect())
            {
                streams.add(subStream);
            }
            else
            {
                streams.add(mainStream);
            }
        }
        else
        {
            if (resConfig.isAutoSelect())
            {
                streams.add(mainStream);
                streams.add(subStream);
            }
            else
            {
                streams.add(mainStream);
            }
        }

        QualityGroup streamGroup  = new QualityGroup(
                this.getString(R.string.kStreamType), rightText, QualityDimension.STREAM, streams);
    	this.groups.add(streamGroup);

        QualityGroup resGroup;
        ArrayList<QualityItem> resolutions = new ArrayList<QualityItem>();
        Resolution curRes = null;
        String resOrigin = "";

        // Type 1 lists the fallback resolutions and other types the regular ones. curRes keeps the
        // Resolution whose index equals resIndex, so the frame rates and bitrates below come from
        // it; for example, resIndex 2 marks the entry with index 2.
        if (1 == streamType)
        {
            for (Resolution res : resConfig.getFallbackResolutions())
            {
                QualityItem item = new QualityItem(QualityDimension.RESOLUTION, res.getIndex(), res.getName());

                if (res.getIndex() == resIndex)
                {
                    item.setSelected(true);
                    resOrigin = res.getName();
                    curRes = res;
                }
                else
                {
                    item.setSelected(false);
                }

                resolutions.add(item);
            }
        }
        else
        {
            for (Resolution res : resConfig.getResolutions())
            {
                QualityItem item = new QualityItem(QualityDimension.RESOLUTION, res.getIndex(), res.getName());

                if (res.getIndex() == resIndex)
                {
                    item.setSelected(true);
                    resOrigin = res.getName();
                    curRes = res;
                }
                else
                {
                    item.setSelected(false);
                }

                resolutions.add(item);
            }
        }

        String resTitle = this.getString(R.string.kResolution);
        resGroup = new QualityGroup(resTitle, resOrigin, QualityDimension.RESOLUTION, resolutions);
        groups.add(resGroup);

        QualityGroup frameGroup;
        ArrayList<QualityItem> frames = new ArrayList<QualityItem>();
        String frameOrigin = "";

        // With no matching resolution, the frame rate and bitrate groups come out empty, with
        // empty right-hand text.
        if (null != curRes)
        {
            FrameRate[] frameRates = curRes.getFrameRates();

            if (frameRates != null)
            {
                for (FrameRate rate : frameRates)
                {
                    QualityItem item = new QualityItem(QualityDimension.FRAMERATE, rate.getIndex(), rate.getName());

                    if (rate.getIndex() == fpsIndex)
                    {
                        item.setSelected(true);
                        frameOrigin = item.getName();
                    }
                    else
                    {
                        item.setSelected(false);
                    }

                    frames.add(item);
                }
            }
        }

        String frameTitle = this.getString(R.string.kFrameRate);
        frameGroup = new QualityGroup(frameTitle, frameOrigin, QualityDimension.FRAMERATE, frames);
        groups.add(frameGroup);

        QualityGroup bitGroup;
        ArrayList<QualityItem> bitrates = new ArrayList<QualityItem>();
        String bitOrigin = "";

        if (null != curRes)
        {
            Bitrate[] bits = curRes.getBitrates();
            if (null != bits)
            {
                for (Bitrate bitrate : bits)
                {
                    QualityItem item = new QualityItem(QualityDimension.BITRATE, bitrate.getIndex(), bitrate.getName());

                    if (bitrate.getIndex() == bitIndex)
                    {
                        item.setSelected(true);
                        bitOrigin = item.getName();

                    }
                    else
                    {
                        item.setSelected(false);
                    }

                    bitrates.add(item);
                }
            }

            // If no bitrate matched bitIndex, the header falls back to the stored display name.
            // This happens, for instance, after a resolution change whose bitrate list lacks the
            // old index.
            if ("".equals(bitOrigin))
            {
                bitOrigin = bitName;
            }
        }

        String bitTitle = this.getString(R.string.kBitrate);
        bitGroup = new QualityGroup(bitTitle, bitOrigin, QualityDimension.BITRATE, bitrates);
        groups.add(bitGroup);

        // After refreshing, every group is collapsed, so each selection leaves only the headers
        // showing.
        adapter.notifyDataSetChanged();

        for(int i = 0; i < groups.size(); ++i)
            listView.collapseGroup(i);
    }

    /**
     * Under auto-select with the main stream disallowed, confirm is allowed only for type 1. A
     * type 1 option enables the confirm button and passes true to the adapter's setGrayMainStream;
     * any other type disables the button and turns its text gray. The groups are then rebuilt from
     * the option's fields.
     */
    private void applySelection(QualityOption selection)
    {
        if (this.channel != null && this.channel.getResolutions().isAutoSelect() && !this.channel.isMainStreamAllowed())
        {
            if (1 == selection.getQualityType())
            {
                this.adapter.setGrayMainStream(true);
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(getResources().getColor(R.color.start_liveview_button_selector));
            }
            else
            {
                this.adapter.setGrayMainStream(false);
                confirmButton.setEnabled(false);
                confirmButton.setTextColor(Color.GRAY);
            }
        }

        buildGroups(selection.getQualityType(), selection.getBitrateLevel(), selection.getFrameRateLevel(),
                selection.getStreamIndex(), selection.getDisplayName());
    }

    /**
     * Copies the channel's current StreamSelection into selections. Slot 0 is always filled; slot
     * 1 only under auto-select, otherwise it stays null. A missing resolution, frame rate or
     * bitrate leaves that field of the option unset.
     */
    private void initSelections()
    {
        StreamSelection selection = this.channel.getStreamSelection();
        QualityOption option = new QualityOption();
        option.setQualityType(0);

        if (null != selection.getResolution(0))
        {
            // Resolution index goes into the bitrate level, and the bitrate's index and name into
            // stream index and display name, matching how applySelection feeds buildGroups.
            option.setBitrateLevel(selection.getResolution(0).getIndex());
        }

        if (null != selection.getFrameRate(0))
        {
            option.setFrameRateLevel(selection.getFrameRate(0).getIndex());
        }

        if (null != selection.getBitrate(0))
        {
            option.setStreamIndex(selection.getBitrate(0).getIndex());
            option.setDisplayName(selection.getBitrate(0).getName());
        }

        this.selections[0] = option;

        if (channel.getResolutions().isAutoSelect())
        {
            option = new QualityOption();
            option.setQualityType(1);

            if (null != selection.getResolution(1))
            {
                option.setBitrateLevel(selection.getResolution(1).getIndex());
            }

            if (null != selection.getFrameRate(1))
            {
                option.setFrameRateLevel(selection.getFrameRate(1).getIndex());
            }

            if (null != selection.getBitrate(1))
            {
                option.setStreamIndex(selection.getBitrate(1).getIndex());
                option.setDisplayName(selection.getBitrate(1).getName());
            }

            this.selections[1] = option;
        }
    }

    /**
     * Builds the prompt dialog; its positive button runs ConfirmListener, which returns the choice
     * and finishes the screen.
     */
    private void createDialog()
    {
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
        dialogBuilder.setTitle(getResources().getString(R.string.kPrompt));
        dialogBuilder.setMessage(R.string.kCustomizeQuality);
        dialogBuilder.setPositiveButton(R.string.kConfirm, new ConfirmListener(this));
        dialogBuilder.setNegativeButton(R.string.kCancel, new CancelListener(this));
        dialogBuilder.setNegativeButton(R.string.kCancel, null);
        dialog = dialogBuilder.create();
    }

    /**
     * Needs bindViews to have run, since every view used here is bound there. Taps on the top or
     * right layout leave with RESULT_CANCELED and no extras.
     */
    private void setListeners()
    {
        listView.setOnGroupExpandListener(new GroupExpandListener(this));
        listView.setOnGroupClickListener(new GroupClickListener(this));
        listView.setOnChildClickListener(new ChildClickListener(this));
        confirmButton.setOnClickListener(new ShowDialogListener(this));
        topLayout.setOnClickListener(new TopLayoutClickListener(this));
        rightLayout.setOnClickListener(new RightLayoutClickListener(this));
    }

    private void bindViews()
    {
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        rightLayout = findViewById(R.id.right_layout);

        // The adapter holds the shared groups list, so buildGroups only needs notifyDataSetChanged
        // after refilling it.
        adapter = new QualityListAdapter(this, groups);
        listView = (ExpandableListView)findViewById(R.id.quality_custom_expandablelistview);
        listView.setAdapter(adapter);

        confirmButton = (TextView) findViewById(R.id.custom_quality_confirm_btn);
        createDialog();
    }

    /**
     * In landscape the window goes fullscreen, and the main layout's width and the custom layout's
     * height take the display height in pixels. For example, a 1080-pixel-high display gives a
     * 1080-wide main layout. In portrait the main layout fills its parent and the custom layout
     * takes its dimension resource height.
     */
    private void updateLayout()
    {
        ViewGroup.LayoutParams mainLp = mainLayout.getLayoutParams();
        ViewGroup.LayoutParams customLp = customLayout.getLayoutParams();

        if (CustomApplication.getInstance().getStatusHelper().isLandscape())
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mainLp.width = getResources().getDisplayMetrics().heightPixels;
            mainLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            customLp.height = mainLp.width;
        }
        else
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mainLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            customLp.height = (int) getResources().getDimension(R.dimen.custom_quality_layout_height);
        }

        mainLayout.setLayoutParams(mainLp);
    }

    /**
     * Hides the shared mask, finishes, then picks the exit animation by orientation; the animation
     * is set right after super.finish so it applies to this close.
     */
    @Override
    public void finish()
    {
        FragmentNavigator.maskLayout.setVisibility(View.GONE);
        super.finish();

        if (CustomApplication.getInstance().getStatusHelper().isLandscape())
        {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        else
        {
            overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
        }
    }

    /**
     * Shows the shared mask in its mask colour behind this screen before the activity starts.
     */
    @Override
    protected void onStart()
    {
        FragmentNavigator.maskLayout.setBackgroundColor(getResources().getColor(R.color.mask_bg));
        FragmentNavigator.maskLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }

    /**
     * Any pause hides the mask and finishes the screen. It calls Activity.finish directly,
     * skipping this class's finish and its animation choice.
     */
    @Override
    protected void onPause()
    {
        FragmentNavigator.maskLayout.setVisibility(View.GONE);
        super.finish();
        super.onPause();
    }

    /**
     * Back closes with RESULT_CANCELED and no extras, through the overridden finish.
     */
    @Override
    public void onBackPressed()
    {
        this.setResult(RESULT_CANCELED);
        finish();
    }
    
	/**
	 * Re-applies the orientation sizing on each configuration change delivered to this activity.
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig) 
	{
		updateLayout();
		super.onConfigurationChanged(newConfig);
	}
    
    /**
     * The content view must be set before loadChannel looks up its views. The activity is then
     * registered with ActivityStack, and onDestroy removes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.quality_custom_pop_frame);
        loadChannel();
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
	}
}
