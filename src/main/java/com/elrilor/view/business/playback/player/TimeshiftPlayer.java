/*
 * Plays a recorded span of a local device channel between a start time and an end time.
 * startPlayback logs in, optionally checks that records exist in the span, and starts a timeshift
 * session at the track's selected quality. It then wires the ready, progress and end relays into
 * the engine. resetState always stops the engine, clears the started flag and schedules logout.
 * Window and rate changes are refused, while pause and resume use the base engine calls.
 */
package com.elrilor.view.business.playback.player;

import android.os.Handler;
import android.view.SurfaceView;

import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.business.playback.PlaybackFactory;
import com.elrilor.view.business.playback.session.TimeshiftSession;
import com.elrilor.view.business.playback.session.param.LiveRequest;
import com.elrilor.view.business.playback.session.param.TrackRequest;
import com.elrilor.view.business.quality.ability.RecordAbilityProvider;
import com.elrilor.view.business.record.HcRecordSearch;
import com.elrilor.view.business.settings.SettingsManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;
import com.elrilor.view.error.ErrorMessages;

import java.util.Calendar;

public class TimeshiftPlayer extends PlayerBase {

    private boolean started = false;

    public TimeshiftPlayer(SurfaceView surface, DeviceConfig item, LocalChannel track,
            Calendar start, Calendar end, boolean flag, Handler handler) {
        super(surface, item, track, handler);
        // The times are copied into the base's own Calendars, so later changes to start or end do
        // not reach this player.
        startTime.setTimeInMillis(start.getTimeInMillis());
        endTime.setTimeInMillis(end.getTimeInMillis());
        // false skips the record search in startPlayback.
        checkRange = flag;
    }

    /**
     * Always returns false, with no error code set.
     */
    @Override
    public boolean setWindow(int pos, int style) {
        return false;
    }

    @Override
    public boolean setPlaybackRate(boolean position, int rate, int channel) {
        return false;
    }

    @Override
    public synchronized boolean startPlayback() {
        if (!super.startPlayback()) return false;
        // A released player returns false without touching the error code.
        if (isReleased()) return false;
        if (!LocalDeviceBusiness.getInstance().loginAndRefresh(getDeviceConfig())) {
            return false;
        }
        if (getDeviceConfig().getLoginCount() == 1) {
            LocalDeviceBusiness.getInstance().loginAsync(getDeviceConfig());
        }
        if (isReleased()) {
            LocalDeviceBusiness.getInstance().scheduleLogout(getDeviceConfig());
            return false;
        }
        DeviceConfig item = getDeviceConfig();
        LocalChannel track = getLocalChannel();
        if (checkRange) {
            // The search uses the device audio port and the copied window. A failure aborts before
            // any engine exists.
            if (!HcRecordSearch.getInstance().searchRecords(item.getAudioPort(), track, startTime, endTime)) {
                return false;
            }
        }
        LiveRequest request = new LiveRequest(item.getAudioPort(), false, null);
        TrackRequest stream = new TrackRequest(track.getGroupIndex(), track.getChannelNo(), track.getSourceType());
        TimeshiftSession session = new TimeshiftSession(getSurface().getHolder(),
                request, stream, startTime, endTime);
        session.setPaused(SettingsManager.getInstance().isEnabled());
        // When no quality is selected, setQuality is not called on the session.
        QualityLevel level = track.getSelectedQuality();
        if (level != null) {
            session.setQuality(true, level);
        }
        engine = PlaybackFactory.create(session);
        if (!engine.play()) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        // The listeners are attached only after play() succeeds, so a failed start leaves the
        // engine without them.
        registerPlayback(item, track);
        engine.setStateListener(prepareCallback);
        engine.setProgressListener(progressCallback);
        engine.setEndListener(completeCallback);
        return true;
    }

    @Override
    public synchronized void resetState() {
        super.resetState();
        markReleased();
        if (engine != null) {
            engine.stop();
            engine = null;
        }
        // Unlike in LivePlayer, the started flag is cleared and logout is scheduled even when no
        // engine was created.
        releaseTrack(getLocalChannel());
        LocalDeviceBusiness.getInstance().scheduleLogout(getDeviceConfig());
    }

    private void releaseTrack(LocalChannel track) {
        if (started) {
            started = false;
        }
    }

    /**
     * Loads the record qualities for the channel before marking it started.
     */
    private void registerPlayback(DeviceConfig item, LocalChannel track) {
        RecordAbilityProvider.getInstance().loadQualities(item, track);
        started = true;
    }

    private DeviceConfig getDeviceConfig() {
        return (DeviceConfig) item;
    }

    private LocalChannel getLocalChannel() {
        return (LocalChannel) track;
    }

}
