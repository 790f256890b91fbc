/*
 * Builds and manages the playback toolbar from two parallel lists of the same eight actions in the
 * same order, one with portrait drawables and one with landscape drawables. The constructor fills
 * both lists, initialises the container and caches its toolbar, and lays out the portrait set. It
 * then registers the STOP_ALL listener and finally creates one controller per action, all sharing
 * the fragment and toolbar. onPlayWindowChanged pushes the current window's state to the record,
 * sound, play/pause, speed and quality controllers. setLandscape swaps which list is shown and
 * recomputes the item width.
 */
package com.elrilor.view.ui.control.playback;

import android.graphics.Color;
import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.component.ToolbarContainer;
import com.elrilor.view.ui.component.ToolbarItem;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlayState;
import com.elrilor.view.ui.control.playback.quality.QualityControl;

import java.util.ArrayList;

public class PlaybackToolbarControl
{
    PlaybackFragment fragment;

    private ToolbarContainer toolbarContainer;
    private Toolbar toolbar;
    /**
     * Both lists hold their items in matching order, so an action sits at the same index in each;
     * they are public and reachable through getters as well.
     */
    public ArrayList<ToolbarItem> normalItems = new ArrayList<ToolbarItem>();
    public ArrayList<ToolbarItem> landscapeItems = new ArrayList<ToolbarItem>();

    private CaptureController captureController;
    private RecordController recordController;
    private PlayPauseController playPauseController;
    private PlaybackSpeedControl speedControl;
    private SoundController soundController;
    private StopControl stopControl;
    private QualityControl qualityControl;

    public PlaybackToolbarControl(PlaybackFragment fragment, ToolbarContainer toolbarContainer)
    {
        this.fragment = fragment;
        this.toolbarContainer = toolbarContainer;

        // Controllers are created last because each one receives the toolbar field, which stays
        // null until initToolbar has run.
        initPortraitItems();
        initToolbar();
        showPortraitToolbar();
        initToolbarListener();
        initControls();
    }

    private void initPortraitItems()
    {
        normalItems.add(new ToolbarItem(ToolbarAction.CAPTURE_PIC, R.drawable.liveview_capturepic_selector));
        normalItems.add(new ToolbarItem(ToolbarAction.RECORD, R.drawable.playback_cut_s));
        normalItems.add(new ToolbarItem(ToolbarAction.PLAY_PAUSE, R.drawable.playback_playpause_s));
        normalItems.add(new ToolbarItem(ToolbarAction.PLAY_SPEED, R.drawable.playback_speed_s));
        normalItems.add(new ToolbarItem(ToolbarAction.STOP_ALL, R.drawable.liveview_stop_selector));
        normalItems.add(new ToolbarItem(ToolbarAction.SOUND, R.drawable.liveview_sound_selector));
        normalItems.add(new ToolbarItem(ToolbarAction.QUALITY, R.drawable.liveview_quality_selector));
        normalItems.add(new ToolbarItem(ToolbarAction.ENLARGE, R.drawable.liveview_enlarge_selector));

        landscapeItems.add(new ToolbarItem(ToolbarAction.CAPTURE_PIC, R.drawable.landscape_capturepic_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.RECORD, R.drawable.fullscreen_playback_cut_s));
        landscapeItems.add(new ToolbarItem(ToolbarAction.PLAY_PAUSE, R.drawable.fullscreen_playback_playpause_s));
        landscapeItems.add(new ToolbarItem(ToolbarAction.PLAY_SPEED, R.drawable.fullscreen_playback_speed_s));
        landscapeItems.add(new ToolbarItem(ToolbarAction.STOP_ALL, R.drawable.landscape_stop_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.SOUND, R.drawable.landscape_sound_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.QUALITY, R.drawable.landscape_quality_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.ENLARGE, R.drawable.landscape_enlarge_selector));
    }

    private void initToolbar()
    {
        toolbarContainer.initLayout();
        toolbar = toolbarContainer.getToolbar();
    }

    private void showPortraitToolbar()
    {
        toolbarContainer.getToolBarRightControler().setVisibility(View.VISIBLE);
        toolbarContainer.getToolBarLeftControler().setVisibility(View.VISIBLE);
        toolbarContainer.setBackgroundResource(R.drawable.toolbar_bg);

        // Visible slots are capped at Toolbar.MAX_VISIBLE_ITEMS. For example, a cap of 5 on a
        // 1080-pixel-wide screen gives 216 pixels per item. The list always holds eight items
        // here, so the divisor is never zero.
        int itemCount = normalItems.size() > Toolbar.MAX_VISIBLE_ITEMS ? Toolbar.MAX_VISIBLE_ITEMS : normalItems.size();
        int width = fragment.getResources().getDisplayMetrics().widthPixels / itemCount;
        // The list to display is passed first and the alternate list second; the landscape layout
        // passes them in the reverse order.
        toolbarContainer.getToolbar().setItems(normalItems, landscapeItems, width);
    }

    private void showLandscapeToolbar()
    {
        toolbarContainer.getToolBarRightControler().setVisibility(View.INVISIBLE);
        toolbarContainer.getToolBarLeftControler().setVisibility(View.INVISIBLE);
        // Before the landscape background is applied, the hierarchy's root view is given a
        // transparent background.
        toolbarContainer.getRootView().getRootView().getRootView().getRootView().setBackgroundColor(Color.TRANSPARENT);
        toolbarContainer.getRootView().getRootView().getRootView().setBackgroundColor(Color.TRANSPARENT);
        toolbarContainer.getRootView().getRootView().setBackgroundColor(Color.TRANSPARENT);
        toolbarContainer.getRootView().setBackgroundColor(Color.TRANSPARENT);
        toolbarContainer.setBackgroundResource(R.drawable.toolbar_landscape_bg);

        // Landscape divides the width by all items plus two extra slots and applies no cap. For
        // example, 1920 pixels divided by (8 + 2) gives 192 pixels per item.
        int width = fragment.getResources().getDisplayMetrics().widthPixels / (landscapeItems.size() + 2);
        toolbarContainer.getToolbar().setItems(landscapeItems, normalItems, width);
    }

    private void initToolbarListener()
    {
        // This listener handles only STOP_ALL; other toolbar actions are left to the per-action
        // controllers created in initControls.
        ActionListener stopAllListener = new StopAllItemListener(this);
        toolbarContainer.getToolbar().addActionListener(stopAllListener);
    }

    private void initControls()
    {
        captureController = new CaptureController(fragment, toolbar);
        recordController = new RecordController(fragment, toolbar);
        playPauseController = new PlayPauseController(fragment, toolbar);
        speedControl = new PlaybackSpeedControl(fragment, toolbar);
        soundController = new SoundController(fragment, toolbar);
        stopControl = new StopControl(fragment, toolbar);
        qualityControl = new QualityControl(fragment, toolbar);
    }

    public Toolbar getToolbar()
    {
        return toolbar;
    }

    public void onPlayWindowChanged(LivePlayItem currentWindow)
    {
        // The player's recording flag is read only while the window is playing or paused; in any
        // other state the record control is forced off without consulting the player entity.
        if (currentWindow.getState() == PlayState.PLAYING || currentWindow.getState() == PlayState.PAUSE)
        {
            if (currentWindow.getPlayerEntity().isRecording())
            {
                recordController.setRecordState(currentWindow, true);
            }
            else
            {
                recordController.setRecordState(currentWindow, false);
            }
        }
        else
        {
            recordController.setRecordState(currentWindow, false);
        }

        // Sound, play/pause, speed and quality are refreshed for every window change, whatever the
        // play state.
        soundController.updateSoundState(currentWindow);
        playPauseController.updatePlayPauseState(currentWindow);
        speedControl.refreshPlaybackSpeed(currentWindow, null);
        qualityControl.updateQuality(currentWindow);
    }

    public void setLandscape(boolean landscape)
    {
        if (landscape)
        {
            showLandscapeToolbar();
        }
        else
        {
            showPortraitToolbar();
        }
    }

    public RecordController getSoundControl()
    {
        return recordController;
    }

    public StopControl getStopControl()
    {
        return stopControl;
    }

    public ArrayList<ToolbarItem> getNormalItems()
    {
        return normalItems;
    }

    public ArrayList<ToolbarItem> getLandscapeItems()
    {
        return landscapeItems;
    }

    public PlaybackSpeedControl getSpeedControl()
    {
        return speedControl;
    }

    public QualityControl getQualityControl() {
        return qualityControl;
    }
}
