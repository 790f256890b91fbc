/*
 * Maps each SurfaceView to a SurfaceSlot that queues PlaybackControllers, so a new playback on a
 * surface waits for the previous one there to stop. Each play method builds a player for one kind
 * of source, wraps it in a controller and enqueues it through addToSlot, and the slot decides
 * whether to start it now or after the current controller stops. Query and control calls act on
 * the first controller in the surface's slot, and return false or null when the surface has no
 * slot or no controller. Player events leave through five adapters created in the constructor,
 * which read listener, viewListener and callback at event time, so these can be set or replaced
 * after playback begins. getInstance and getSharedInstance each create their own separate manager.
 */
package com.elrilor.view.business.playback.surface;

import android.os.Handler;
import android.view.SurfaceView;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.playback3.PlayerParams;
import com.elrilor.view.business.playback3.StateItem;
import com.elrilor.view.business.playback.control.PlaybackController;
import com.elrilor.view.business.playback.player.CompleteListener;
import com.elrilor.view.business.playback.player.LivePlayer;
import com.elrilor.view.business.playback.player.PlaybackRecordTask;
import com.elrilor.view.business.playback.player.ProgressListener;
import com.elrilor.view.business.playback.player.ReadyListener;
import com.elrilor.view.business.playback.player.SourceListener;
import com.elrilor.view.business.playback.player.TimeshiftPlayer;
import com.elrilor.view.business.playback.player.VodPlayer;
import com.elrilor.view.business.search.PlaybackCallbackRegistry;
import com.elrilor.view.business.search.VideoViewController;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;

import java.util.ArrayList;
import java.util.Calendar;

public class PlayerManager implements VideoViewController {

    /**
     * The two managers keep separate slot lists, so a surface played through one of them is
     * unknown to the other.
     */
    private static PlayerManager instance = null;

    private static PlayerManager sharedInstance = null;

    public static synchronized VideoViewController getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public static synchronized VideoViewController getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new PlayerManager();
        }
        return sharedInstance;
    }

    /**
     * PlayerCallbackAdapter also removes emptied slots from this list; every shown access
     * synchronizes on the list itself.
     */
    final ArrayList<SurfaceSlot> slots = new ArrayList<SurfaceSlot>();
    /**
     * Package-private so the adapter classes can read the current registered listeners directly
     * when an event arrives.
     */
    SourceListener callback = null;
    PlaybackCallbackRegistry listener = null;
    ProgressListener viewListener = null;

    private PlayerCallback playerCallback = null;
    private ReadyListener readyListener = null;
    private ProgressListener progressListener = null;
    private CompleteListener completeListener = null;
    private SourceListener sourceListener = null;
    /**
     * The application's main handler; slots post controller callbacks to it, so slot queue changes
     * after a start or stop run on the main thread. Players receive it as well.
     */
    private Handler handler = null;

    private PlayerManager() {
        // Requires the application instance to exist before the first getInstance or
        // getSharedInstance call.
        this.handler = CustomApplication.getInstance().getMainHandler();
        this.playerCallback = new PlayerCallbackAdapter(this);
        this.readyListener = new ProgressCallbackAdapter(this);
        this.progressListener = new PlayerCallbackAdapter2(this);
        this.completeListener = new StateCallbackAdapter(this);
        this.sourceListener = new ViewCallbackAdapter(this);
    }

    /**
     * Matches by identity, so only the exact same SurfaceView object finds its slot, and null is
     * returned otherwise. The lock is reentrant, so callers that already hold it can call this.
     */
    final SurfaceSlot findSlot(SurfaceView view) {
        synchronized (slots) {
            for (SurfaceSlot slot : slots) {
                if (slot.getSurface() == view) {
                    return slot;
                }
            }
        }
        return null;
    }

    /**
     * Holds the list lock across the lookup and the queue trim. It returns null when the surface
     * has no slot or the slot's queue is empty.
     */
    private PlaybackController takeController(SurfaceView view) {
        synchronized (slots) {
            SurfaceSlot slot = findSlot(view);
            return slot != null ? slot.takeFirst() : null;
        }
    }

    /**
     * Creates the slot on the surface's first use and wires it to the manager's PlayerCallback.
     * Slot removal in PlayerCallbackAdapter takes the same lock, so it cannot remove the slot
     * between this lookup and the enqueue.
     */
    private SurfaceSlot addToSlot(PlaybackController controller) {
        synchronized (slots) {
            SurfaceSlot slot = findSlot(controller.getPlayer().getSurface());
            if (slot == null) {
                slot = new SurfaceSlot(controller.getPlayer().getSurface(), handler);
                slot.setCallback(playerCallback);
                slots.add(slot);
            }
            slot.enqueue(controller);
            return slot;
        }
    }

    /**
     * Reads without removing or stopping anything, so control calls reach the controller at the
     * head of the queue, which may be an older one still stopping while the new one waits behind
     * it.
     */
    private PlaybackController peekController(SurfaceView view) {
        SurfaceSlot slot = findSlot(view);
        return slot != null ? slot.peekFirst() : null;
    }

    @Override
    public PlaybackController getController(SurfaceView view, boolean create) {
        return takeController(view);
    }

    @Override
    public void playVod(SurfaceView view, CameraInfo camera, ChannelDetail channel) {
        // Vod and live players get only the source listener, while record and timeshift players
        // also get the ready, progress and complete listeners.
        VodPlayer source = new VodPlayer(view, camera, channel, handler);
        source.setSourceListener(sourceListener);
        PlaybackController controller = new PlaybackController(source);
        addToSlot(controller);
    }

    @Override
    public void playRecord(SurfaceView view, CameraInfo camera, ChannelDetail channel,
                           Calendar startTime, Calendar endTime, boolean reverse) {
        // On record players, ready events reach the registry as onBufferChanged, progress goes to
        // viewListener, and completion reaches the registry as onTimeChanged.
        PlaybackRecordTask source = new PlaybackRecordTask(view, camera, channel, startTime, endTime, reverse, handler);
        source.setReadyListener(readyListener);
        source.setProgressListener(progressListener);
        source.setCompleteListener(completeListener);
        source.setSourceListener(sourceListener);
        PlaybackController controller = new PlaybackController(source);
        addToSlot(controller);
    }

    @Override
    public void playLive(SurfaceView view, DeviceConfig device, LocalChannel channel) {
        LivePlayer source = new LivePlayer(view, device, channel, handler);
        source.setSourceListener(sourceListener);
        // The slot starts the new controller at once when the surface is free or its previous
        // controller is IDLE, and otherwise only after the current one reports stopped.
        PlaybackController controller = new PlaybackController(source);
        addToSlot(controller);
    }

    @Override
    public void playTimeshift(SurfaceView view, DeviceConfig device, LocalChannel channel,
                              Calendar startTime, Calendar endTime, boolean mp4) {
        TimeshiftPlayer source = new TimeshiftPlayer(view, device, channel, startTime, endTime, mp4, handler);
        source.setReadyListener(readyListener);
        source.setProgressListener(progressListener);
        source.setCompleteListener(completeListener);
        source.setSourceListener(sourceListener);
        PlaybackController controller = new PlaybackController(source);
        addToSlot(controller);
    }

    @Override
    public void setListener(PlaybackCallbackRegistry listener) {
        this.listener = listener;
    }

    @Override
    public void setViewListener(ProgressListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void setCallback(SourceListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean isSoundOn(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        // The surface methods from here on share one pattern: peek the first controller, forward
        // the call to it, and return false, or null for getChannel, when there is none.
        return controller != null ? controller.isSoundOn() : false;
    }

    @Override
    public boolean selectStream(SurfaceView surface, int stream) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.selectStream(stream) : false;
    }

    @Override
    public boolean selectStreamAt(SurfaceView surface, int index, int window) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.selectStreamAt(index, window) : false;
    }

    @Override
    public boolean setClip(SurfaceView surface, PlayerParams clip) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.setClip(clip) : false;
    }

    @Override
    public boolean setQuality(SurfaceView surface, QualityLevel quality) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.setQuality(quality) : false;
    }

    @Override
    public boolean applyOption(SurfaceView surface, boolean slowDirection,
                               int option, int direction) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.applyOption(slowDirection, option, direction) : false;
    }

    @Override
    public boolean applyRegion(SurfaceView surface, boolean slowDirection,
                               StateItem regionStart, StateItem regionStop) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.applyRegion(slowDirection, regionStart, regionStop) : false;
    }

    @Override
    public boolean isReady(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.isReady() : false;
    }

    @Override
    public boolean setQuality(SurfaceView surface, int position) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.setQuality(position) : false;
    }

    @Override
    public boolean isFullScreen(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.isFullScreen() : false;
    }

    @Override
    public boolean setSpeed(SurfaceView surface, int ratio) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.setSpeed(ratio) : false;
    }

    @Override
    public boolean isMuted(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.isMuted() : false;
    }

    @Override
    public boolean isLive(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.isLive() : false;
    }

    @Override
    public boolean isLoading(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.isLoading() : false;
    }

    @Override
    public boolean isRecording(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.isRecording() : false;
    }

    @Override
    public boolean isFisheyeEnabled(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        // These two queries read the player directly instead of going through a controller method.
        return controller != null && controller.getPlayer().isFisheyeEnabled();
    }

    @Override
    public boolean isCaptureOrEnlargeOn(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        return controller != null && controller.getPlayer().isRegionEnabled();
    }

    @Override
    public boolean isPaused(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.isPaused() : false;
    }

    @Override
    public ChannelBase getChannel(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        // Returns the channel held by the player as its track.
        return controller != null ? controller.getPlayer().getTrack() : null;
    }
    @Override
    public boolean isBuffering(SurfaceView surface) {
        PlaybackController controller = peekController(surface);
        return controller != null ? controller.isBuffering() : false;
    }
}
