/*
 * Drives a grid of playback windows: the constructor wraps each child of the playback window group
 * in a LivePlayItem, lays the grid out, and then attaches gesture, state and buffer listeners plus
 * a PlaybackCallbackAdapter registered with the shared PlayerManager. refreshPage reconciles the
 * windows with the channel list held by PlaybackChannelManager, starting windows on the focused
 * page and stopping the others. playChannel resolves a saved PlaybackMemoryChannel into device and
 * channel objects, and startPlayback sends them to timeshift or record playback depending on the
 * channel subtype. The static PlaybackChannelListActivity.confirmed flag is read by both
 * playChannel and refreshPage, and refreshPage clears it.
 */
package com.elrilor.view.ui.control.playback;

import android.graphics.PixelFormat;
import android.view.GestureDetector;
import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.business.playback.player.PlayerBase;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.business.quality.ability.RecordAbilityProvider;
import com.elrilor.view.business.search.PlaybackCallbackRegistry;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.channelcache.PlaybackChannelManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.PlaybackMemoryChannel;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.component.CustomSurfaceView;
import com.elrilor.view.ui.component.PlayItemContainer;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.component.WindowGroup;
import com.elrilor.view.ui.control.base.WindowGridManager;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.helper.TimeRange;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlaySpeed;
import com.elrilor.view.ui.control.liveview.PlayState;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;
import com.elrilor.view.util.Logger;
import com.elrilor.view.common.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;

public class PlaybackWindowGroupControl extends WindowGridManager
{
    /**
     * Gives access to the toolbar, title bar, resources and the window controller used by
     * setAudioEnabled.
     */
    PlaybackFragment fragment;
    private View rootView;

    private PlaybackCallbackRegistry playbackCallback;

    public PlaybackWindowGroupControl(PlaybackFragment fragment, View rootView)
    {
        super(false);
        this.fragment = fragment;
        this.rootView = rootView;

        // initWindows must run before bindListeners, because bindListeners iterates the windows
        // list that initWindows fills.
        initWindows();

        gridSize = 2;
        refreshWindowMode();

        bindListeners();
    }

    /**
     * The window is marked REQUEST_PLAYING and its surface is shown before the request goes out.
     * Only LocalChannel (with a DeviceConfig device) and ChannelDetail (with a CameraInfo device)
     * start a player; any other channel type leaves the window in the requesting state. The casts
     * throw if the device type does not match the channel type.
     */
    private void startPlayback(LivePlayItem currentWindow, com.elrilor.view.entity.ChannelBase deviceInfo, ChannelBase channel, long startTime,
                               long endTime, boolean noTimeData)
    {
        currentWindow.setState(PlayState.REQUEST_PLAYING);
        currentWindow.getContainer().setHavePlayingChannel(true);
        PlayItemContainer container = currentWindow.getContainer();
        container.getProgressBar().setVisibility(View.VISIBLE);
        container.getAddChannelImageView().setVisibility(View.GONE);
        container.getRefreshImageView().setVisibility(View.GONE);
        container.getSurfaceView().setVisibility(View.VISIBLE);
        // The four debug lines log the global TimeRange bounds alongside the requested bounds, so
        // both can be compared.
        container.getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);

        fragment.getToolbarController().getSoundControl().setRecordState(currentWindow, false);
        ControlUtils.showInfoWithResource(currentWindow, deviceInfo.getTitle(), channel.getDescription(), R.string.kStartingPlayback,
                false);

        // PlayerManager takes Calendar objects, so the millisecond bounds are wrapped in the
        // device's default time zone.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startTime);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTime);

        Logger.debug("PlaybackWindowGroupControl", "dev...PlayBackTimeUtil..startTime=" + DateFormats.dateFormat.format(TimeRange.getRanges()[0].getTime()));
        Logger.debug("PlaybackWindowGroupControl", "dev...PlayBackTimeUtil..endTime=" + DateFormats.dateFormat.format(TimeRange.getRanges()[1].getTime()));
        Logger.debug("PlaybackWindowGroupControl", "dev...startTime=" + DateFormats.dateFormat.format(startCalendar.getTime()));
        Logger.debug("PlaybackWindowGroupControl", "dev...endTime=" + DateFormats.dateFormat.format(endCalendar.getTime()));

        if (channel instanceof LocalChannel)
        {
            PlayerManager
                    .getSharedInstance()
                    .playTimeshift(container.getSurfaceView(), (DeviceConfig) deviceInfo, (LocalChannel) channel,
                            startCalendar, endCalendar, noTimeData);
        }
        else if (channel instanceof ChannelDetail)
        {
            PlayerManager
                    .getSharedInstance()
                    .playRecord(container.getSurfaceView(), (CameraInfo) deviceInfo,
                            (ChannelDetail) channel, startCalendar, endCalendar, noTimeData);
        }
    }

    private void initWindows()
    {
        // Each child of the window group must be a PlayItemContainer, or the cast below throws.
        windowGroup = (WindowGroup) rootView.findViewById(R.id.playback_window_group);
        windowGroup.setAllowScorll(false);
        windows.clear();
        for (int i = 0; i < windowGroup.getChildCount(); i++)
        {
            PlayItemContainer windowLayout = (PlayItemContainer) windowGroup.getChildAt(i);
            windowLayout.bindViews();
            LivePlayItem window = new LivePlayItem(windowLayout);

            window.getContainer().setVisibility(View.VISIBLE);
            windows.add(window);
            // Only the first window starts with its layout marked as selected.
            if (0 == i)
            {
                windowLayout.getWindowLayout().setViewSelected(true);
            }

            // The window serial equals the child index. refreshPage relies on this when it uses a
            // channel's window serial to index the windows list.
            window.getContainer().setWindowSerial(i);
            window.getContainer().setHavePlayingChannel(false);
        }
        setWindowSelected(true, getFocusedWindow());
        deleteView = fragment.getTitleBarController().getDeleteImage();
    }

    private void bindListeners()
    {
        windowGroup.setOnWindowLongClickListener(new WindowGroupListener(this));
        windowGroup.setOnCurrentSelectedWindowListener(new CurrentWindowListener(this));

        // Each surface gets its own GestureDetector, and all of them share a WindowTapListener
        // bound to this controller.
        for (LivePlayItem window : windows)
        {
            window.getContainer().getSurfaceView()
                    .setGestureDetector(new GestureDetector((new WindowTapListener(this))));
        }

        for (LivePlayItem window : windows)
        {
            window.setListener(new ItemStateListener(this));
            window.setItemActions(new ItemBufferListener(this));
        }

        // Kept in a field and installed as the single PlayerManager listener. PlayerManager
        // reports players, and findWindowBySurface maps each player back to its window.
        playbackCallback = new PlaybackCallbackAdapter(this);
        PlayerManager.getSharedInstance().setListener(playbackCallback);
    }

    /**
     * Compares surfaces by reference. Returns null when no window owns the player's surface.
     */
    public LivePlayItem findWindowBySurface(PlayerBase player)
    {
        LivePlayItem window = null;
        for (LivePlayItem item : windows)
        {
            if (item.getContainer().getSurfaceView() == player.getSurface())
            {
                window = item;
                break;
            }
        }
        return window;
    }

    /**
     * Takes the grid size from the window group's current mode and lays the windows out again.
     */
    public void refreshWindowMode()
    {
        gridSize = windowGroup.getWindowMode();
        layoutWindows(windowGroup, windows);
    }

    /**
     * Does nothing if either argument is null, or if the device or channel cannot be resolved.
     * Type 0 looks the device up by channel id and the channel by source and sort index; type 1
     * looks the item up by name and the sub-item by sort index. Any other type stops at the null
     * check.
     */
    public void playChannel(LivePlayItem windowItem, PlaybackMemoryChannel playbackChannel, long targetTime)
    {
        if (windowItem == null || playbackChannel == null)
        {
            return;
        }

        com.elrilor.view.entity.ChannelBase deviceInfo = null;
        ChannelBase channelInfo = null;

        int type = playbackChannel.getType();
        if (type == 0)
        {
            deviceInfo = DeviceManager.getInstance().getDevice(playbackChannel.getChannelId());
            channelInfo = deviceInfo == null ? null :
                    ((DeviceConfig) deviceInfo).findItem(playbackChannel.getSourceIndex(),
                            playbackChannel.getSortIndex());
        }
        else if (type == 1)
        {
            deviceInfo = ItemManager.getInstance().findItem(playbackChannel.getName());
            channelInfo = deviceInfo == null ? null : ((CameraInfo) deviceInfo).findSubItem(playbackChannel.getSortIndex());
        }

        if (deviceInfo == null || channelInfo == null)
        {
            return;
        }

        // The target time is stored on the channel entity before the window takes ownership of the
        // device and channel.
        channelInfo.setPosition(targetTime);
        windowItem.setChannelInfo(deviceInfo);
        windowItem.setPlayerEntity(channelInfo);

        long startTime = playbackChannel.getPendingStartTime();
        long endTime = playbackChannel.getPendingEndTime();
        // When neither pending bound is set, the global TimeRange bounds are used. A non-zero
        // targetTime then replaces only the start. For example, pending 0/0 with target T plays
        // from T to TimeRange.getRanges()[1].
        if ((0 == startTime) && (0 == endTime))
        {
            startTime = TimeRange.getRanges()[0].getTimeInMillis();
            endTime = TimeRange.getRanges()[1].getTimeInMillis();
        }

        if (0 != targetTime)
        {
            startTime = targetTime;
        }

        // The flag passed as noTimeData is false only when the list was not just confirmed and the
        // channel already holds at least one program. A confirmed selection, or a null or empty
        // program list, yields true.
        boolean ignoreTime = true;
        if (PlaybackChannelListActivity.confirmed)
        {
            ignoreTime = true;
        }
        else
        {
            LinkedList<com.elrilor.view.entity.TimeRange> programs = channelInfo.getPrograms();
            if (null != programs)
            {
                if (programs.size() > 0)
                {
                    ignoreTime = false;
                }
            }
        }

        startPlayback(windowItem, deviceInfo, channelInfo, startTime, endTime, ignoreTime);
    }

    /**
     * Expects the window to have played before, because it reads the window's player entity and
     * channel info without a null check. The stop control is reset only while the ENLARGE toolbar
     * item is selected.
     */
    public void stopPlayback(LivePlayItem windowItem, boolean clearPlaybackChannel)
    {
        if(fragment.getToolbarController().getToolbar().isItemSelected(ToolbarAction.ENLARGE))
        {
            fragment.getToolbarController().getStopControl().reset(windowItem.getContainer().getSurfaceView());
        }

        PlayerManager.getSharedInstance().getController(windowItem.getContainer().getSurfaceView(), clearPlaybackChannel);

        // Clearing wipes programs, rewinds to position 0, resets the speed to ONE and drops the
        // window's saved channel, so refreshPage will not restart it. Otherwise the saved channel
        // keeps its entry and has its time synced, so it can resume later.
        if (clearPlaybackChannel)
        {
            windowItem.getPlayerEntity().clearPrograms();
            windowItem.getPlayerEntity().setPosition(0L);
            windowItem.setSpeed(PlaySpeed.ONE);
            PlaybackChannelManager.getInstance().removeChannel(windowItem);
        }
        else
        {
            PlaybackChannelManager.getInstance().syncChannelTime(windowItem);
        }

        // The window goes IDLE at once, while the spinner and the kStopping text stay visible for
        // the stop in progress.
        windowItem.setState(PlayState.IDLE);
        windowItem.getContainer().getProgressBar().setVisibility(View.VISIBLE);
        ControlUtils.showInfoWithResource(windowItem, windowItem.getChannelInfo().getTitle(),
                windowItem.getPlayerEntity().getDescription(), R.string.kStopping, false);
    }

    public void setBackgroundDark(boolean addBackground)
    {
        if (addBackground)
        {
            // Opaque black, with full alpha in the high byte.
            windowGroup.setBackgroundColor(0xFF000000);
        }
        else
        {
            windowGroup.setBackgroundColor(fragment.getResources().getColor(R.color.bg_common_color));
        }
    }

    /**
     * Only background colours change here; the layout's selected flag is left alone.
     */
    public void setWindowSelected(boolean selected, LivePlayItem currentItem)
    {
        if (selected)
        {
            int windowBG = fragment.getResources().getColor(R.color.window_selected_bg);
            int windowTextBG = fragment.getResources().getColor(R.color.window_tv_selected_bg);
            currentItem.getContainer().getWindowSurfaceViewBG().setBackgroundColor(windowBG);
            currentItem.getContainer().getWindowInfoText().setBackgroundColor(windowTextBG);
        }
        else
        {
            int windowBG = fragment.getResources().getColor(R.color.window_unselected_bg);
            int windowTextBG = fragment.getResources().getColor(R.color.window_tv_bg);
            currentItem.getContainer().getWindowSurfaceViewBG().setBackgroundColor(windowBG);
            currentItem.getContainer().getWindowInfoText().setBackgroundColor(windowTextBG);
        }
    }

    /**
     * On a channel switch, the channel's own selected quality is applied and the result of
     * setQuality is returned. Otherwise null is passed, and the stored selection and the
     * RecordAbilityProvider quality are cleared only if setQuality reports success.
     */
    public boolean playWithQuality(LivePlayItem item, LocalChannel localChannel, boolean isChannelSwitched) {
        CustomSurfaceView sv = item.getContainer().getSurfaceView();
        if (isChannelSwitched) {
            QualityLevel quality = localChannel.getSelectedQuality();
            return PlayerManager.getSharedInstance().setQuality(sv, quality);
        } else {
            if (PlayerManager.getSharedInstance().setQuality(sv, null)) {
                localChannel.clearSelectedQuality();
                RecordAbilityProvider.getInstance().applyQuality(localChannel, null);
                return true;
            }
            return false;
        }
    }

    public void refreshPage()
    {
        ArrayList<PlaybackMemoryChannel> ramChannels = PlaybackChannelManager.getInstance().getChannels();

        // First, any non-idle window whose serial has no saved channel is stopped and cleared.
        for (int i = 0; i < windows.size(); i++)
        {
            if (!PlaybackChannelManager.getInstance().hasWindowSerial(i))
            {
                if (windows.get(i).getState() != PlayState.IDLE)
                {
                    stopPlayback(windows.get(i), true);
                }
            }
        }

        // The page size is mode squared. startRow times mode equals page times mode squared, so
        // startIndex is the page's first serial. For example, with mode 2 and focused index 5:
        // page 1, startIndex 4, endIndex 7.
        int currentPage = getFocusedIndex() / (windowGroup.getWindowMode() * windowGroup.getWindowMode());
        int startRow = currentPage * windowGroup.getWindowMode();
        int startIndex = startRow * windowGroup.getWindowMode();
        int endIndex = (currentPage + 1) * (windowGroup.getWindowMode() * windowGroup.getWindowMode()) - 1;
        Logger.debug("PlaybackWindowGroupControl", "dev...page:" + currentPage + ",startIndex:" + startIndex + ",endIndex:" + endIndex);

        // After a confirmed channel selection, every saved channel on the current page is replayed
        // whatever its window's state. Channels off the page are left as they are. The flag is
        // reset so later refreshes take the incremental path.
        if (PlaybackChannelListActivity.confirmed)
        {
            for (PlaybackMemoryChannel playbackChannel : ramChannels)
            {
                LivePlayItem window = windows.get(playbackChannel.getWindowSerial());
                if (startIndex <= playbackChannel.getWindowSerial() && playbackChannel.getWindowSerial() <= endIndex)
                {
                    playChannel(window, playbackChannel, playbackChannel.getStartTime());
                }
            }
            PlaybackChannelListActivity.confirmed = false;
        }
        else
        {

            // The incremental path starts only idle windows on the page. It stops non-idle windows
            // off the page without clearing, so their channels survive a page change.
            for (PlaybackMemoryChannel playbackChannel : ramChannels)
            {
                LivePlayItem window = windows.get(playbackChannel.getWindowSerial());
                if (startIndex <= playbackChannel.getWindowSerial() && playbackChannel.getWindowSerial() <= endIndex)
                {
                    if (window.getState() == PlayState.IDLE)
                    {
                        Logger.debug("PlaybackWindowGroupControl", "dev...start windowIndex:" + playbackChannel.getWindowSerial());
                        playChannel(window, playbackChannel, playbackChannel.getStartTime());
                    }
                }
                else
                {
                    if (window.getState() != PlayState.IDLE)
                    {
                        Logger.debug("PlaybackWindowGroupControl", "dev...stop windowIndex:" + playbackChannel.getWindowSerial());
                        stopPlayback(window, false);
                    }
                }
            }
        }
    }

    /**
     * Clears the program lists of non-idle windows only; their players and states are left as they
     * are.
     */
    public void pauseAll()
    {
        for (LivePlayItem window : windows)
        {
            if (window.getState() != PlayState.IDLE)
            {
                window.getPlayerEntity().clearPrograms();
            }
        }
    }

    /**
     * Showing reconciles windows through refreshPage. Hiding calls setAudioEnabled(true) and then
     * stops every window but keeps its saved channel.
     */
    public void setPlaybackVisible(boolean isVisible)
    {
        if (isVisible)
        {
            refreshPage();
        }
        else
        {
            setAudioEnabled(true);
            stopAllWindows(false);
        }
    }

    /**
     * Clearing also empties the whole PlaybackChannelManager, including channels whose windows
     * were already idle.
     */
    public void stopAllWindows(boolean clearPlaybackChannel)
    {
        for (LivePlayItem window : windows)
        {
            if (window.getState() != PlayState.IDLE)
            {
                stopPlayback(window, clearPlaybackChannel);
            }
        }
        if (clearPlaybackChannel)
        {
            PlaybackChannelManager.getInstance().clear();
        }
    }

    /**
     * Walks the windows returned by the fragment's window controller and acts only on those in
     * PLAYING state, calling isReady when enabled and isFullScreen otherwise.
     */
    public void setAudioEnabled(boolean enabled)
    {
        for (LivePlayItem livePlayItem : fragment.getWindowController().getWindows())
        {
            if (livePlayItem.getState() == PlayState.PLAYING)
            {
                if (enabled)
                {
                    PlayerManager.getSharedInstance().isReady(livePlayItem.getContainer().getSurfaceView());
                }
                else
                {
                    PlayerManager.getSharedInstance().isFullScreen(livePlayItem.getContainer().getSurfaceView());
                }
            }
        }
    }
}
