/*
 * Manages the grid of live-video windows. It maps saved memory channels, each carrying a window
 * sort index, onto window containers, starts and stops players through PlayerManager, and decides
 * which windows play on the current page. The constructor builds the windows, restores the saved
 * grid mode, lays out pages, and only then binds page, long-click, play-state and record
 * listeners. Playback is asynchronous: startPlay and stopWindow set REQUEST_PLAYING or
 * REQUEST_STOPING, and PlayStateListener later sets PLAYING, PLAY_FAIL or IDLE.
 */
package com.elrilor.view.ui.control.liveview;

import android.graphics.PixelFormat;
import android.view.View;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.playback.player.SourceListener;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.business.search.PlaybackCallbackRegistry;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.component.PlayItemContainer;
import com.elrilor.view.ui.component.RefreshListener;
import com.elrilor.view.ui.control.base.WindowGridManager;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.util.Logger;

import java.util.ArrayList;

public class LiveViewControl extends WindowGridManager {
    /**
     * Must be set through setWindowCallback before stopWindow or stopAllInBackground reaches a
     * non-idle window, since both call it.
     */
    private WindowCallback windowCallback;
    /**
     * Kept so registerStateListener can attach the same listener again after
     * unregisterStateListener cleared it.
     */
    private PlaybackCallbackRegistry stateListener;
    private SourceListener recordListener;
    
    LiveViewControls view;
    /**
     * Cleared by refreshWindows when the page count it computes equals the group's current screen
     * count, and set otherwise. WindowEventHandler replays the current page after a delete only
     * while this is set.
     */
    boolean autoPaging = true;

    public LiveViewControl(LiveViewControls view) {
        super(true);
        this.view = view;
        this.view.getHandler();
        // windowGroup and windows are filled here, and every later step reads them.
        this.initWindows();
        windowGroup.setWindowMode(SettingsStore.getInstance().getWindowMode());
        windowGroup.setLastWindowMode(SettingsStore.getInstance().getWindowMode());
        view.setPageMode(SettingsStore.getInstance().getWindowMode());
        // refreshAndPlay takes the grid size from the mode restored just above, so the page count
        // reflects that mode.
        view.updatePageCount(this.refreshAndPlay(view.isPreviewing()));
        this.bindListeners();

    }

    /**
     * Returns the largest entry of a non-empty list; an empty list throws from get(0). For [2, 7,
     * 4] it returns 7.
     */
    private int maxWindowIndex(ArrayList<Integer> windowIndexs) {

        int windowIndex = windowIndexs.get(0);
        for (int i : windowIndexs) {
            windowIndex = windowIndex < i ? i : windowIndex;
        }
        return windowIndex;
    }

    /**
     * Puts the window into REQUEST_PLAYING with the spinner and surface showing, then hands the
     * surface to PlayerManager. A DeviceConfig goes to playLive with a LocalChannel, and a
     * CameraInfo goes to playVod with a ChannelDetail. Any other type only changes the UI.
     */
    private void startPlay(LivePlayItem playItem, com.elrilor.view.entity.ChannelBase item,
                           ChannelBase subItem,
                           boolean keepRecording) {
        playItem.setState(PlayState.REQUEST_PLAYING);
        PlayItemContainer container = playItem.getContainer();
        container.getProgressBar().setVisibility(View.VISIBLE);
        container.getAddChannelImageView().setVisibility(View.GONE);
        container.getRefreshImageView().setVisibility(View.GONE);
        container.getSurfaceView().setVisibility(View.VISIBLE);
        container.getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);
        // When keeping a recording, the window shows the modifying message and the sub-item's
        // visibility is left unchanged.
        if (keepRecording) {
            ControlUtils.showModifyingInfo(playItem);
        } else {
            subItem.setVisible(true);
            ControlUtils.showInfoWithResource(playItem, item.getTitle(), subItem.getDescription(), R.string.kStartingLiveView, false);
        }
        if (item instanceof DeviceConfig) {
            PlayerManager.getInstance().playLive(playItem.getContainer().getSurfaceView(), (DeviceConfig) item, (LocalChannel) subItem);
        } else if (item instanceof CameraInfo) {
            PlayerManager.getInstance().playVod(playItem.getContainer().getSurfaceView(), (CameraInfo) item, (ChannelDetail) subItem);
        }
    }

    /**
     * Works out how many pages the saved channels need, then picks a page that keeps focus
     * reachable. Windows on the needed pages get their own index as serial, and all later windows
     * get -1.
     */
    private void refreshWindows(boolean isPreviewing) {
        int screenCount = windowGroup.getScreenCount();
        ArrayList<MemoryChannel> memoryChannels;
        memoryChannels = MemoryChannelManager.getInstance().getChannels();
        // While previewing, the list returned by MemoryChannelManager is cleared, so every window
        // is laid out as empty.
        if (isPreviewing) {
            memoryChannels.clear();
        }
        ArrayList<Integer> windowSet = new ArrayList<Integer>();
        for (MemoryChannel item : memoryChannels) {
            windowSet.add(item.getSortIndex());
        }
        int maxScreenCount;
        int windowIndex = 0;
        if (windowSet.size() > 0) {
            windowIndex = maxWindowIndex(windowSet) + 1;
            // Divides the highest used index plus one by the windows per page, rounding up. In a
            // 2x2 grid, highest index 5 gives 6, which needs 2 pages; highest index 7 gives 8/4 =
            // 2 exactly.
            maxScreenCount = windowIndex % (gridSize * gridSize) == 0 ? windowIndex / (gridSize * gridSize) : windowIndex / (gridSize * gridSize) + 1;
        } else {
            maxScreenCount = 1;
        }
        if (maxScreenCount == screenCount) {
            autoPaging = false;
        } else {
            autoPaging = true;
        }
        // Focus lies past the last used window. If there is one page or the page count changed,
        // page 0 is shown, and focus moves to window 0 if it was beyond the first page. Otherwise
        // the page holding focus is kept.
        if (getFocusedIndex() >= windowIndex) {
            if (maxScreenCount == 1 || maxScreenCount != screenCount) {
                windowGroup.setCurrentPage(0);
                if (getFocusedIndex() >= gridSize * gridSize) {
                    selectWindow(0);
                }
            } else {
                windowGroup.setCurrentPage(getFocusedIndex() / (gridSize * gridSize));
            }
        } else {
            windowGroup.setCurrentPage(getFocusedIndex() / (gridSize * gridSize));
        }
        for (int i = 0; i < windows.size(); i++) {
            LivePlayItem item = windows.get(i);
            // For example, 2 pages of a 2x2 grid cover windows 0 to 7, so window 8 onward is
            // marked empty with serial -1.
            if (i < gridSize * gridSize * maxScreenCount) {
                if (windowSet.contains(i)) {
                    item.getContainer().setHavePlayingChannel(true);
                    item.getContainer().setWindowSerial(i);
                } else {
                    item.getContainer().setHavePlayingChannel(false);
                    item.getContainer().setWindowSerial(i);
                }
            } else {
                item.getContainer().setHavePlayingChannel(false);
                item.getContainer().setWindowSerial(-1);
            }
        }
    }

    /**
     * Each child of the window group must be a PlayItemContainer. Only the first window starts
     * selected with serial 0; the others keep -1 until refreshWindows assigns serials.
     */
    private void initWindows() {
        windowGroup = view.getWindowGroup();
        deleteView = view.getDeleteButton();
        windows.clear();

        for (int i = 0; i < windowGroup.getChildCount(); i++) {
            PlayItemContainer container = (PlayItemContainer) windowGroup.getChildAt(i);
            container.bindViews();
            LivePlayItem playItem = new LivePlayItem(container);
            playItem.getContainer().setVisibility(View.VISIBLE);
            windows.add(playItem);
            if (i == 0) {
                container.getWindowLayout().setViewSelected(true);
                playItem.getContainer().setWindowSerial(0);
            } else {
                playItem.getContainer().setWindowSerial(-1);
            }
            playItem.getContainer().setHavePlayingChannel(false);
        }
    }

    private void bindListeners() {
        windowGroup.setOnPageChangeListener(new PageChangeHandler(this));
        windowGroup.setOnWindowLongClickListener(new WindowEventHandler(this));
        stateListener = new PlayStateListener(this);
        registerStateListener();
        for (LivePlayItem item : windows) {
            item.setItemActions(new ItemActionListener(this));
        }
        recordListener = new RecordStateListener2(this);
        PlayerManager.getInstance().setCallback(recordListener);
    }

    /**
     * The channel is resolved from the window's surface before stopWindow runs, then removed from
     * the saved list. If no entry matches, null is passed to removeChannel.
     */
    final void stopSelectedWindow() {
        LivePlayItem item = getFocusedWindow();
        MemoryChannel channel = findChannel(item);
        stopWindow(item);
        MemoryChannelManager.getInstance().removeChannel(channel);
    }

    /**
     * Returns the first window index of the page, or 0 while previewing, when nothing else
     * happens. First, every non-idle window is rechecked: a window with no saved channel is
     * stopped, and a window whose saved channel now resolves to a different item is played again
     * with it.
     */
    public int playPage(int index) {
        int startNumber = 0;
        if (!view.isPreviewing()) {
            for (int i = 0; i < windows.size(); i++) {
                com.elrilor.view.entity.ChannelBase item;
                ChannelBase subItem;
                PlayState state = windows.get(i).getState();
                if (state == PlayState.IDLE) {
                    continue;
                }
                MemoryChannel currentMemoryChannel = findChannelByWindow(i);
                if (currentMemoryChannel == null) {
                    stopWindow(windows.get(i));
                    continue;
                }
                if (currentMemoryChannel.getType() == 0) {//type 0-device
                    item = DeviceManager.getInstance().getDevice(currentMemoryChannel.getNetworkId());
                    subItem = ((DeviceConfig) item).findItem(currentMemoryChannel.getProgramNumber(), currentMemoryChannel.getSourceIndex());
                } else if (EzvizLoginState.EZVIZ_LOGIN == AccountManager.getInstance().getLoginState() && (currentMemoryChannel.getType() == 1)) {
                    //type 1-camera
                    item = ItemManager.getInstance().findItem(currentMemoryChannel.getName());
                    subItem = ((CameraInfo) item).findSubItem(currentMemoryChannel.getSourceIndex());
                } else {
                    subItem = null;
                    item = null;
                }
                com.elrilor.view.entity.ChannelBase currentItem = windows.get(i).getChannelInfo();
                ChannelBase currentSubItem = windows.get(i).getPlayerEntity();
                // A window restarts only when both lookups succeed and differ by reference from
                // what it plays. An unresolvable channel leaves the window as it is.
                if (subItem != null && item != null && currentSubItem != null && (subItem != currentSubItem || item != currentItem)) {
                    Logger.debug("LiveViewControl", "LiveViewControl stopLivePlay end");
                    if (currentSubItem.isRecording()) {
                        view.attachPlayerStateSource(windows.get(i));
                    }
                    playWindow(windows.get(i), currentMemoryChannel, false);
                    Logger.debug("LiveViewControl", "LiveViewControl startUnitLive end");
                }
            }
            // Page bounds in window indices: page 1 of a 3x3 grid covers windows 9 to 17.
            startNumber = index * windowGroup.getWindowMode() * windowGroup.getWindowMode();
            int stopNumber = (index + 1) * windowGroup.getWindowMode() * windowGroup.getWindowMode() - 1;
            Logger.debug("LiveViewControl", " page:" + index + ",startIndex:" + startNumber + ",endIndex:" + stopNumber);
            for (int i = 0; i < MemoryChannelManager.getInstance().getChannelCount(); i++) {
                MemoryChannel currentMemoryChannel = MemoryChannelManager.getInstance().getChannels().get(i);
                // Windows are indexed by sort index, so every saved sort index must be below the
                // window count.
                LivePlayItem playItem = windows.get(currentMemoryChannel.getSortIndex());
                if ((startNumber <= currentMemoryChannel.getSortIndex() && currentMemoryChannel.getSortIndex() <= stopNumber)) {
                    // Windows already playing or requesting play are skipped, so calling again for
                    // the same page restarts nothing. In the same way, idle or stopping windows
                    // off the page are not stopped again.
                    if (playItem.getState() != PlayState.PLAYING
                            && playItem.getState() != PlayState.REQUEST_PLAYING) {
                        Logger.debug("LiveViewControl", "LiveViewControl start windowIndex:"+currentMemoryChannel.getSortIndex());
                        playWindow(playItem, currentMemoryChannel, false);
                    }
                } else {
                    if (playItem.getState() != PlayState.IDLE
                            && playItem.getState() != PlayState.REQUEST_STOPING) {
                        Logger.debug("LiveViewControl", "LiveViewControl stop windowIndex:"+currentMemoryChannel.getSortIndex());
                        stopWindow(playItem);
                    }
                }
            }
            view.requestClose();
        }
        return startNumber;
    }

    /**
     * Reads the grid size from the window group before refreshWindows uses it, and returns the
     * page count from layoutWindows.
     */
    public int refreshAndPlay(boolean isPreviewing) {
        gridSize = windowGroup.getWindowMode();
        this.refreshWindows(isPreviewing);
        return layoutWindows(windowGroup, windows);
    }

    /**
     * Matches the sub-item on the item's surface against the saved entries. A device entry must
     * match on network id, source index and program number; a camera entry must match on name and
     * source index. Returns the first match, or null.
     */
    public MemoryChannel findChannel(LivePlayItem item) {
        MemoryChannel findChannel = null;
        ChannelBase subItem = PlayerManager.getInstance().getChannel(item.getContainer().getSurfaceView());
        for (MemoryChannel channel : MemoryChannelManager.getInstance().getChannels()) {
            if (channel.getType() == 0 // type: 0-device
                    && (channel.getNetworkId() == subItem.getId() && channel.getSourceIndex() == subItem.getChannelNo()) && channel.getProgramNumber() == subItem.getGroupIndex()) {
                findChannel = channel;
                break;
            } else if ((channel.getType() == 1)
                    && (channel.getName().equals(subItem.getName()) && channel.getSourceIndex() == subItem.getChannelNo())) {
                findChannel = channel;
                break;
            }
        }
        return findChannel;
    }

    /**
     * Stops the first non-idle window whose item and sub-item are, by reference, the ones this
     * entry resolves to. The entry is removed from the saved list even if no window matched.
     */
    public void stopChannel(MemoryChannel memoryChannel) {
        com.elrilor.view.entity.ChannelBase item = null;
        ChannelBase subItem = null;
        for (int i = 0; i < windows.size(); i++) {
            LivePlayItem playItem = windows.get(i);
            if (memoryChannel.getType() == 0) {//type 0-device
                item = DeviceManager.getInstance().getDevice(memoryChannel.getNetworkId());
                subItem = ((DeviceConfig) item).findItem(memoryChannel.getProgramNumber(), memoryChannel.getSourceIndex());
            } else if (memoryChannel.getType() == 1) {
                item = ItemManager.getInstance().findItem(memoryChannel.getName());
                subItem = ((CameraInfo) item).findSubItem(memoryChannel.getSourceIndex());
            }
            if (item == null || subItem == null) {
                continue;
            }
            if (playItem.getState() == PlayState.IDLE || playItem.getChannelInfo() != item || playItem.getPlayerEntity() != subItem) {
                continue;
            }
            stopWindow(playItem);
            break;
        }
        MemoryChannelManager.getInstance().removeChannel(memoryChannel);
    }

    public void setSelectedWindowListener(RefreshListener listener) {
        if (listener != null) {
            view.getWindowGroup().setOnCurrentSelectedWindowListener(listener);
        }
    }

    /**
     * With a saved channel, the resolved item and sub-item are stored on the window first, so
     * later calls with null reuse them. A camera entry resolves only while logged in to Ezviz;
     * otherwise both are null and nothing plays.
     */
    public void playWindow(LivePlayItem playItem, MemoryChannel currentMemoryChannel, boolean keepRecording) {
        com.elrilor.view.entity.ChannelBase item;
        ChannelBase subItem;
        if (currentMemoryChannel != null) {
            if (currentMemoryChannel.getType() == 0) {//type 0-device
                item = DeviceManager.getInstance().getDevice(currentMemoryChannel.getNetworkId());
                subItem = ((DeviceConfig) item).findItem(currentMemoryChannel.getProgramNumber(), currentMemoryChannel.getSourceIndex());
            } else if ((EzvizLoginState.EZVIZ_LOGIN == AccountManager.getInstance().getLoginState()) && (currentMemoryChannel.getType() == 1)) {
                //type 1-camera
                item = ItemManager.getInstance().findItem(currentMemoryChannel.getName());
                subItem = ((CameraInfo) item).findSubItem(currentMemoryChannel.getSourceIndex());
            } else {
                subItem = null;
                item = null;
            }
            playItem.setChannelInfo(item);
            playItem.setPlayerEntity(subItem);
        } else {
            item = playItem.getChannelInfo();
            subItem = playItem.getPlayerEntity();
        }
        if (item != null && subItem != null) {
            startPlay(playItem, item, subItem, keepRecording);
        }
        view.requestClose();
    }

    public void setItemListener(PlayItemActionListener listener) {
        if (listener != null) {
            for (LivePlayItem item : windows) {
                item.setListener(listener);
            }
        }
    }

    public void setWindowCallback(WindowCallback callback) {
        windowCallback = callback;
    }

    /**
     * Windows in REQUEST_STOPING or PLAY_FAIL still count as busy here.
     */
    public boolean isIdle() {
        for (LivePlayItem item : windows) {
            if (item.getState() != PlayState.IDLE) {
                return false;
            }
        }
        return true;
    }

    public MemoryChannel findChannelByWindow(int windowIndex) {
        MemoryChannel currentMemoryChannel = null;
        for (MemoryChannel item : MemoryChannelManager.getInstance().getChannels()) {
            if (item.getSortIndex() == windowIndex) {
                currentMemoryChannel = item;
                break;
            }
        }
        return currentMemoryChannel;
    }

    /**
     * The stops finish later through PlayStateListener. Pages are recomputed right away, and focus
     * returns to window 0 on page 0.
     */
    public void stopAll() {
        for (LivePlayItem item : windows) {
            if (item.getState() != PlayState.IDLE) {
                stopWindow(item);
            }
        }
        view.updatePageCount(refreshAndPlay(view.isPreviewing()));
        selectWindow(0);
        windowGroup.setCurrentPage(0);
    }

    /**
     * The window becomes IDLE only when onStopFinished arrives. The window must still hold its
     * channel info and player entity, which supply the stopping label.
     */
    public void stopWindow(LivePlayItem item) {
        item.setState(PlayState.REQUEST_STOPING);
        windowCallback.stopWindow(item);
        item.getContainer().getAddChannelImageView().setVisibility(View.GONE);
        item.getContainer().getRefreshImageView().setVisibility(View.GONE);
        item.getContainer().getProgressBar().setVisibility(View.VISIBLE);
        item.getContainer().getSurfaceView().setVisibility(View.VISIBLE);
        item.getContainer().getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);
        PlayerManager.getInstance().getController(item.getContainer().getSurfaceView(), true);
        ControlUtils.showInfoWithResource(item, item.getChannelInfo().getTitle(), item.getPlayerEntity().getDescription(), R.string.kStopping, false);
    }

    /**
     * Unlike stopAll, this leaves window states, spinners and the page layout unchanged.
     */
    public void stopAllInBackground() {
        for (LivePlayItem item : windows) {
            if (item.getState() != PlayState.IDLE) {
                windowCallback.stopWindow(item);
                PlayerManager.getInstance().getController(item.getContainer().getSurfaceView(), true);
            }
        }
    }

    public void updateRecordFrame(LivePlayItem item) {
        ChannelBase info = item.getPlayerEntity();
        item.getContainer().setRecordFrameVisible(info.isRecording());
    }

    public boolean isAllStopped() {
        for (LivePlayItem item : windows) {
            if (item.getState() != PlayState.IDLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * For a playing window whose entity group index is not 3, the entity is marked invisible and
     * true is returned when PlayerManager reports the surface full screen. Otherwise the result is
     * false and nothing changes.
     */
    public boolean stopPlayingWindow(LivePlayItem selectedItem) {
        boolean pausable = false;
        if (selectedItem.getState() == PlayState.PLAYING && selectedItem.getPlayerEntity().getGroupIndex() != 3) {
            if (PlayerManager.getInstance().isFullScreen(selectedItem.getContainer().getSurfaceView())) {
                pausable = true;
                selectedItem.getPlayerEntity().setVisible(false);
            }
        }
        return pausable;
    }

    public void pauseAll() {
        for (LivePlayItem item : windows) {
            if (item.getState() == PlayState.PLAYING && item.getPlayerEntity().getGroupIndex() != 3) {
                PlayerManager.getInstance().isFullScreen(item.getContainer().getSurfaceView());
            }
        }
    }

    /**
     * Uses the same state and group index test as stopPlayingWindow, but is gated on isReady and
     * makes the entity visible again.
     */
    public boolean resumeWindow(LivePlayItem selectedItem) {
        boolean resumable = false;
        if (selectedItem.getState() == PlayState.PLAYING && selectedItem.getPlayerEntity().getGroupIndex() != 3) {
            if (PlayerManager.getInstance().isReady(selectedItem.getContainer().getSurfaceView())) {
                resumable = true;
                selectedItem.getPlayerEntity().setVisible(true);
            }
        }
        return resumable;
    }

    @Override
    public ArrayList<LivePlayItem> getWindows() {
        return windows;
    }

    /**
     * Before bindListeners creates the listener, a call leaves PlayerManager untouched.
     */
    public void registerStateListener() {
        if (stateListener != null) {
            PlayerManager.getInstance().setListener(stateListener);
        }
    }

    public void unregisterStateListener() {
        PlayerManager.getInstance().setListener(null);
    }
}
