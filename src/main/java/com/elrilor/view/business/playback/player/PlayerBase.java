/*
 * Shared base for the players. It holds the device item, the channel track, the playback engine,
 * the surface and a UI handler, and wraps calls to the engine. Many wrappers follow one pattern:
 * with no engine they set error code 5607 and return false, and when the engine call fails they
 * copy engine.getStatus() into ErrorMessages and return false. The constructor builds the relay
 * objects that subclasses hand to the engine, and each relay forwards engine events through the
 * handler to the matching listener set by the setters. Subclasses create the engine in
 * startPlayback, after calling this version for the network check, and tear it down in resetState.
 */
package com.elrilor.view.business.playback.player;

import android.os.Handler;
import android.view.SurfaceView;

import com.elrilor.view.business.playback2.EndListener;
import com.elrilor.view.business.playback2.FrameData;
import com.elrilor.view.business.playback2.Playable;
import com.elrilor.view.business.playback2.PlaybackPlayer;
import com.elrilor.view.business.playback2.StateListener;
import com.elrilor.view.business.play.component.recording.RecordCallback;
import com.elrilor.view.business.playback3.PlayerParams;
import com.elrilor.view.business.playback3.StateItem;
import com.elrilor.view.business.preview.ImageSaver;
import com.elrilor.view.entity.ChannelBase;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;
import com.elrilor.view.util.NetworkUtil;
import com.elrilor.view.util.UrlUtils;
import com.elrilor.view.error.ErrorMessages;

import java.util.Calendar;

public abstract class PlayerBase {

    /**
     * Each subclass downcasts this to the device type its own constructor accepted.
     */
    protected ChannelBase item = null;

    /**
     * This is a different ChannelBase type from item's, hence the full name. It receives progress
     * positions and the in-use and recording flags.
     */
    protected com.elrilor.view.entity.channel.ChannelBase track = null;

    /**
     * Created by a subclass's startPlayback and set back to null by resetState. While it is null,
     * the wrappers report 5607.
     */
    protected Playable engine = null;

    private SurfaceView surface = null;

    /**
     * Handed to the engine as its error listener in prepareOffline. It supplies record paths and
     * recording-stop events.
     */
    protected RecordCallback sourceProvider = null;

    /**
     * Set by markReleased and never cleared here. The subclasses' startPlayback refuses to start
     * once it is set.
     */
    protected boolean released = false;

    /**
     * Engine-facing relay. The package-private listener fields are the targets that the relays
     * post to.
     */
    protected StateListener prepareCallback = null;

    /**
     * Read by the relay tasks on the handler thread. The setters can replace or clear these
     * listeners at any time.
     */
    ReadyListener readyListener = null;

    protected com.elrilor.view.business.playback2.ProgressListener progressCallback = null;

    protected EndListener completeCallback = null;

    ProgressListener progressListener = null;

    SourceListener sourceListener = null;

    CompleteListener completeListener = null;

    /**
     * Timeshift window bounds. They are final, so subclasses set their time in place instead of
     * replacing them.
     */
    protected final Calendar startTime = Calendar.getInstance();

    protected final Calendar endTime = Calendar.getInstance();

    /**
     * Decides whether a timeshift start first searches for records in the window. It stays true
     * unless a subclass changes it.
     */
    protected boolean checkRange = true;

    /**
     * Every relay posts its listener calls here, so it must be non-null whenever a listener is set
     * and events arrive.
     */
    protected Handler handler = null;

    public PlayerBase(SurfaceView surface, ChannelBase item, com.elrilor.view.entity.channel.ChannelBase track,
                      Handler handler) {
        this.surface = surface;
        this.item = item;
        this.track = track;
        this.handler = handler;
        // The relays are built here so they exist before any subclass starts an engine. Each relay
        // holds this player.
        initCallbacks();
    }

    private void initCallbacks() {
        prepareCallback = new PreparedRelay(this);
        progressCallback = new ProgressRelay(this);
        sourceProvider = new SourceRelay(this);
        completeCallback = new CompleteRelay(this);
    }

    public SurfaceView getSurface() {
        return surface;
    }

    public void setProgressListener(ProgressListener l) {
        progressListener = l;
    }

    public void setReadyListener(ReadyListener l) {
        readyListener = l;
    }

    public void setCompleteListener(CompleteListener l) {
        completeListener = l;
    }

    public void setSourceListener(SourceListener l) {
        sourceListener = l;
    }

    /**
     * Passes pos to engine.setSpeedLevel. On failure, the engine status becomes the error code.
     */
    public boolean selectTrack(int pos) {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.setSpeedLevel(pos)) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    public abstract boolean setWindow(int index, int option);

    public abstract boolean setPlaybackRate(boolean flag, int speed, int direction);

    /**
     * Null params are checked first, so they give 5606 even when there is no engine. A false from
     * setStreamOption sets no error code.
     */
    public boolean setClip(PlayerParams params) {
        if (params == null) {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        }
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        return engine.setStreamOption(params);
    }

    /**
     * The engine must be a PlaybackPlayer here. Any other Playable makes the cast throw
     * ClassCastException.
     */
    public boolean switchQuality(QualityLevel level) {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!((PlaybackPlayer) engine).setQuality(level)) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    /**
     * Returns false with no error code when there is no engine. Turning the mode off always passes
     * null bounds, whatever start and end hold.
     */
    public boolean setRangeMode(boolean flag, StateItem start, StateItem end) {
        boolean grant = false;
        if (engine != null) {
            if (flag) {
                grant = engine.setRegion(flag, start, end);
            }
            else {
                grant = engine.setRegion(flag, null, null);
            }
        }
        return grant;
    }

    public ChannelBase getItem() {
        return item;
    }

    /**
     * Passes pos to engine.setFrameRate.
     */
    public boolean selectSubtitle(int pos) {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.setFrameRate(pos)) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    public com.elrilor.view.entity.channel.ChannelBase getTrack() {
        return track;
    }

    /**
     * Passes pos to engine.setDisplayMode.
     */
    public boolean selectStream(int pos) {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.setDisplayMode(pos)) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    /**
     * Saves the current frame twice: as a JPEG to the picture path, then raw to the thumbnail
     * path, both named from the item title and channel number. It returns the raw save's result. A
     * null frame or a failed JPEG save returns false with no error code set.
     */
    public boolean cacheLocal() {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        String name = UrlUtils.buildName(item.getTitle(), track.getChannelNo());
        String urlName = UrlUtils.getThumbnailPath(name, true);
        String fileName = UrlUtils.getPicturePath(name, true);
        FrameData orig = engine.getPlayConfig();
        if (orig != null) {
            if (ImageSaver.getInstance().saveJpeg(orig, fileName)) {
                return ImageSaver.getInstance().saveRaw(orig, urlName);
            }
        }
        return false;
    }

    /**
     * Points the engine at the record path and the item's image URL, then registers sourceProvider
     * with it. If the engine is not ready, success requires saving the current frame as a JPEG to
     * the picture path. Otherwise the method fails with 5501 when the save fails, or with the
     * engine status when there is no frame.
     */
    public boolean prepareOffline() {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        String name = UrlUtils.buildName(item.getTitle(), track.getChannelNo());
        String fileName = UrlUtils.getRecordPath(name, true);
        String cacheName = UrlUtils.getPicturePath(name, true);
        if (!engine.setFileNames(fileName, item.getImageUrl())) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        engine.setErrorListener(sourceProvider);
        if (engine.isReady()) {
            return true;
        }
        FrameData orig = engine.getPlayConfig();
        if (orig != null) {
            if (ImageSaver.getInstance().saveJpeg(orig, cacheName)) {
                return true;
            }
            ErrorMessages.getInstance().setErrorCode(5501);
            // The result is ignored. This is the same engine call that resume() treats as its
            // operation.
            engine.isSeekable();
            return false;
        }
        ErrorMessages.getInstance().setErrorCode(engine.getStatus());
        engine.isSeekable();
        return false;
    }

    public boolean resume() {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.isSeekable()) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    /**
     * Performs only the network check. Subclasses call this first and stop on false, with error
     * 5600 set.
     */
    public boolean startPlayback() {
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessages.getInstance().setErrorCode(5600);
            return false;
        }
        return true;
    }

    /**
     * track must be non-null. Subclasses call this before stopping their engine.
     */
    public void resetState() {
        track.setInUse(false);
        track.setRecording(false);
    }

    /**
     * Calls engine.pause(). LivePlayer and VodPlayer override this to always return false.
     */
    public boolean canPause() {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.pause()) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    /**
     * Calls engine.resume(). LivePlayer and VodPlayer override this to always return false.
     */
    public boolean canSeek() {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.resume()) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    /**
     * Returns the engine's buffered time. With no engine it returns 0 and sets no error code.
     */
    public long getPosition() {
        return (engine != null)? engine.getBufferedTime() : 0L;
    }

    public boolean start() {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.enableSound()) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    /**
     * Returns engine.isPlaying() and sets no error when it is false.
     */
    public boolean isReady() {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        return engine.isPlaying();
    }

    /**
     * Succeeds only when engine.isPaused() returns true. A false result copies the engine status.
     */
    public boolean isPlaying() {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        if (!engine.isPaused()) {
            ErrorMessages.getInstance().setErrorCode(engine.getStatus());
            return false;
        }
        return true;
    }

    public void markReleased() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isRangeChecked() {
        return checkRange;
    }

    /**
     * Both checks return false silently when there is no engine.
     */
    public boolean isFisheyeEnabled() {
        return engine != null && engine.isFisheyeEnabled();
    }

    public boolean isRegionEnabled() {
        return engine != null && engine.isRegionEnabled();
    }

    /**
     * Returns engine.isReady(), the same call prepareOffline uses to skip its snapshot.
     */
    public boolean isLoaded() {
        if (engine == null) {
            ErrorMessages.getInstance().setErrorCode(5607);
            return false;
        }
        return engine.isReady();
    }

}
