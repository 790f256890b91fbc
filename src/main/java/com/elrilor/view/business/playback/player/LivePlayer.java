/*
 * Plays a local device channel live. startPlayback logs the device in, builds a live session for
 * the channel and starts an engine, retrying once on source type 0 for some errors. resetState
 * stops the engine and schedules logout. Window and rate calls go to the engine, while pause and
 * seek are refused outright. The started flag records whether startLive ran and is cleared on
 * release.
 */
package com.elrilor.view.business.playback.player;

import android.os.Handler;
import android.view.SurfaceView;

import com.elrilor.view.business.compress.CompressConfigManager;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.business.playback.PlaybackFactory;
import com.elrilor.view.business.playback.session.LiveSession;
import com.elrilor.view.business.playback.session.param.LiveRequest;
import com.elrilor.view.business.playback.session.param.TrackRequest;
import com.elrilor.view.business.settings.SettingsManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.error.ErrorMessages;

public class LivePlayer extends PlayerBase {

    private boolean started = false;

    public LivePlayer(SurfaceView surface, DeviceConfig item, LocalChannel track, Handler handler) {
        super(surface, item, track, handler);
    }

    /**
     * Maps to engine.seekFrame, with 5607 when there is no engine and the engine status on
     * failure.
     */
    @Override
    public boolean setWindow(int pos, int style) {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.seekFrame(pos, style)) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    /**
     * Maps to engine.setSoundEnabled with the arguments unchanged and the same error handling.
     */
    @Override
    public boolean setPlaybackRate(boolean position, int rate, int channel) {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.setSoundEnabled(position, rate, channel)) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    @Override
    public synchronized boolean startPlayback() {
        // The lock is held for the whole start, and resetState is also synchronized, so a release
        // cannot run between login and engine creation.
        if (!super.startPlayback()) return false;
        if (isReleased()) {
            // A released player returns false with error code 0.
            ErrorMessages.getInstance().setErrorCode(0);
            return false;
        }
        if (!LocalDeviceBusiness.getInstance().loginAndRefresh(getDeviceConfig())) {
            return false;
        }
        // A login count of exactly 1 triggers loginAsync in addition to loginAndRefresh.
        if (getDeviceConfig().getLoginCount() == 1) {
            LocalDeviceBusiness.getInstance().loginAsync(getDeviceConfig());
        }
        // Checked again after login. A release that happened meanwhile schedules logout for the
        // login just made.
        if (isReleased()) {
            LocalDeviceBusiness.getInstance().scheduleLogout(getDeviceConfig());
            ErrorMessages.getInstance().setErrorCode(0);
            return false;
        }
        DeviceConfig item = getDeviceConfig();
        LocalChannel track = getLocalChannel();
        // Read once and applied to both sessions, so the retry uses the same paused setting.
        final boolean check = SettingsManager.getInstance().isEnabled();
        LiveRequest request = new LiveRequest(item.getAudioPort(), false, null);
        TrackRequest stream = new TrackRequest(track.getGroupIndex(), track.getChannelNo(), track.getSourceType());
        LiveSession session = new LiveSession(getSurface().getHolder(),
                request, stream);
        session.setPaused(check);
        engine = PlaybackFactory.create(session);
        if (engine.play()) {
            startLive(item, track);
            return true;
        }
        // For these error codes on source type 1, retry once with source type 0.
        if (track.getSourceType() == 1) {
            // Example: type 1 failing with 404 leads to the retry. Type 1 failing with any code
            // other than 23, 29, 404, 410, 416 or 91 returns at once with that code.
            int error = engine.getStatus();
            if (23 != error
                    && 29 != error
                    && 404 != error
                    && 410 != error
                    && 416 != error
                    && 91 != error) {
                ErrorMessages.getInstance().setErrorCode(engine.getStatus());
                return false;
            }
            int frame = 0;
            // The track's source type is changed on the shared channel object, so later starts of
            // this player begin with type 0.
            CompressConfigManager.getInstance().disableSubStream(track);
            CompressConfigManager.getInstance().loadVideoAbility(item, track);
            track.setSourceType(frame);
            stream.setSourceType(frame);
            // The new session reuses the same request, with only the stream's source type changed.
            session = new LiveSession(getSurface().getHolder(),
                    request, stream);
            session.setPaused(check);
            engine = PlaybackFactory.create(session);
            if (engine.play()) {
                startLive(item, track);
                return true;
            }
        }
        // Reached when a non-type-1 start fails or when the retry also fails.
        ErrorMessages.getInstance().setErrorCode(engine.getStatus());
        return false;
    }

    @Override
    public synchronized void resetState() {
        super.resetState();
        // Marked before the engine check, so a later startPlayback refuses even when no engine was
        // ever made.
        markReleased();
        // Logout is scheduled only when an engine exists, meaning login succeeded and play was
        // attempted.
        if (engine != null) {
            engine.stop();
            engine = null;
            releaseTrack(getLocalChannel());
            LocalDeviceBusiness.getInstance().scheduleLogout(getDeviceConfig());
        }
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    /**
     * Clears the flag set by startLive. The track argument is not read.
     */
    private void releaseTrack(LocalChannel track) {
        if (started) {
            started = false;
        }
    }

    /**
     * Runs only after a successful play. It creates the stream config and then loads video ability
     * for the channel that played.
     */
    private void startLive(DeviceConfig item, LocalChannel track) {
        started = true;
        CompressConfigManager.getInstance().createStreamConfig(item, track);
        CompressConfigManager.getInstance().loadVideoAbility(item, track);
    }

    private DeviceConfig getDeviceConfig() {
        return (DeviceConfig) item;
    }

    private LocalChannel getLocalChannel() {
        return (LocalChannel) track;
    }

}
