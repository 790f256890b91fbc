/*
 * Serializes playback on one SurfaceView. Index 0 of the queue holds the controller that owns the
 * surface, and later entries wait for it to stop. enqueue either starts a new controller at once
 * or stops the current one and parks the new one behind it. handleStopped, posted to the Handler
 * after a stop, then clears the queue or starts the newest waiting controller. takeFirst stops the
 * current controller and discards any waiting ones, and all queue access is synchronized on the
 * queue.
 */
package com.elrilor.view.business.playback.surface;

import android.os.Handler;
import android.view.SurfaceView;

import com.elrilor.view.business.playback.control.PlaybackController;
import com.elrilor.view.business.playback.control.PlaybackListener;
import com.elrilor.view.business.playback.player.PlayerBase;
import com.elrilor.view.util.Logger;

import java.util.ArrayList;

public class SurfaceSlot {

    /**
     * Package-private because SlotListener posts its notifications to this Handler.
     */
    Handler handler;
    private final ArrayList<PlaybackController> queue = new ArrayList<PlaybackController>();
    private PlaybackListener stateMachine;
    private SurfaceView surface;
    private PlayerCallback callback;

    public SurfaceSlot(SurfaceView surface, Handler handler) {
        this.surface = surface;
        this.handler = handler;
        initStateMachine();
    }

    public PlaybackController takeFirst() {
        synchronized (queue) {
            // Keeps only the head and calls stop on it; stop is ignored for a controller that was
            // never started or is already stopped. Returns null on an empty queue.
            PlaybackController top = queue.size() > 0 ? queue.get(0) : null;
            if (top != null) {
                queue.clear();
                queue.add(top);
                stopController(top);
            }
            return top;
        }
    }


    public int size() {
        synchronized (queue) {
            return queue.size();
        }
    }

    public PlaybackController peekFirst() {
        synchronized (queue) {
            return queue.size() > 0 ? queue.get(0) : null;
        }
    }

    public SurfaceView getSurface() {
        return surface;
    }

    private void stopController(PlaybackController controller) {
        controller.stop();
    }

    private void initStateMachine() {
        this.stateMachine = new SlotListener(this);
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void enqueue(PlaybackController controller) {
        synchronized (queue) {
            // The listener is attached before any start, so a start result cannot arrive before it
            // is in place.
            controller.setListener(stateMachine);
            if (queue.size() > 0) {
                PlaybackController oldController = queue.get(0);
                queue.clear();
                Logger.debug("CustomLog", "CustomLog startPlay1 A status: " + oldController.getState());
                // IDLE is what StartThread sets after a failed start, so the old controller is
                // dropped and the new one starts at once. For STARTING or PLAYING the old one
                // stays at the head and is stopped, and for STOPING it stays without a second
                // stop. In all three cases the new controller waits behind it. Example: with A
                // stopping and B queued as [A, B], enqueue(C) gives [A, C], and B is discarded
                // without ever starting.
                switch (oldController.getState()) {
                    case IDLE:
                        controller.start();
                        break;
                    case STARTING: {
                        queue.add(oldController);
                        stopController(oldController);
                        break;
                    }
                    case PLAYING: {
                        queue.add(oldController);
                        stopController(oldController);
                        break;
                    }
                    case STOPING: {
                        queue.add(oldController);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                controller.start();
            }
            Logger.debug("CustomLog", "CustomLog startPlay1 B size: " + queue.size());
            queue.add(controller);
        }
    }

    /**
     * One entry means the head was the only controller, so the queue empties and the owner is told
     * to drop the slot. More entries means one was queued behind it: continuing the example,
     * stopping A in [A, C] starts C, leaves [C] and reports onPlaying for C's player.
     */
    void handleStopped(PlayerBase player) {
        synchronized (queue) {
            if (queue.size() > 0) {
                if (queue.size() == 1) {
                    queue.clear();
                    if (callback != null) {
                        callback.onStopped(player);
                    }
                } else {
                    // start the most recently queued controller once the previous one has stopped
                    PlaybackController controller = queue.get(queue.size() - 1);
                    queue.clear();
                    queue.add(controller);
                    controller.start();
                    if (callback != null) {
                        callback.onPlaying(controller.getPlayer());
                    }
                }
            }
        }
    }

    /**
     * Passes the start result on without touching the queue.
     */
    final void dispatchStartResult(boolean success, int errorCode, PlayerBase player) {
        if (callback != null) {
            callback.onStartResult(success, errorCode, player);
        }
    }
}
