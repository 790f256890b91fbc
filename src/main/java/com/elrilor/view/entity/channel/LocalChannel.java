/*
 * Models a channel backed by a local stream configuration, adding playable and fixed flags,
 * resolution data, the current stream parameter choice, a chosen quality level and a counter of
 * open streams. It converts to and from a RecordTask record: toSnapshot writes the base fields,
 * the flags and the quality as a comma-joined string, and applySnapshot reads them back. The two
 * methods must therefore stay in step field by field.
 */
package com.elrilor.view.entity.channel;

import com.mobile.streamconfig.Resolution;
import com.mobile.streamconfig.StreamConfig;
import com.elrilor.view.database.model.RecordTask;
import com.elrilor.view.ui.control.playback.quality.model.QualityLevel;
import com.elrilor.view.util.Logger;

public class LocalChannel extends ChannelBase
{
    private boolean fixed = false;
    private boolean playable = true;

    private StreamConfig streamConfig = null;

    private final ResolutionConfig resolutions = new ResolutionConfig();
    private final StreamSelection streamSelection = new StreamSelection();

    /**
     * Null until parseQuality or setSelectedQuality assigns it; getQualityString turns null into
     * an empty string.
     */
    private QualityLevel selectedQuality = null;
    private QualityLevel defaultQuality = null;
    private int streamCount = 0;

    public LocalChannel() {
    }

    public LocalChannel(long id, String name, int groupIndex,
                        int channelNo, boolean playable) {
        super(id, name, groupIndex, channelNo);

        this.playable = playable;
    }

    public QualityLevel getDefaultQuality() {
        return defaultQuality;
    }

    public void setStreamConfig(StreamConfig streamConfig) {
        this.streamConfig = streamConfig;
    }

    /**
     * Maps taskId to id, type to group index, count to channel number, name to description, speed
     * to source type, enabled to playable and finished to fixed, mirroring toSnapshot.
     */
    public void applySnapshot(RecordTask snapshot) {
        setId(snapshot.getTaskId());
        setGroupIndex(snapshot.getType());
        setChannelNo(snapshot.getCount());
        setDescription(snapshot.getName());
        setSourceType(snapshot.getSpeed());
        setPlayable(snapshot.isEnabled());
        setFixed(snapshot.isFinished());

        // Parsing runs last, so if the remark holds a malformed number it throws after all the
        // other fields above have already been set.
        parseQuality(snapshot.getRemark());
    }

    public void setDefaultQuality(QualityLevel defaultQuality) {
        this.defaultQuality = defaultQuality;
    }

    public void setSelectedQuality(QualityLevel selectedQuality) {
        this.selectedQuality = selectedQuality;
    }

    // Expects three comma-separated integers, as written by getQualityString()
    public void parseQuality(String remark) {
        // Null, empty or anything without exactly three parts leaves the current selection as it
        // was; for "2,0,5" the result is QualityLevel(2, 0, 5). Integer.parseInt throws
        // NumberFormatException on a non-numeric or space-padded part.
        if (remark != null && !remark.isEmpty()) {
            String[] parts = remark.split(",");

            if (parts.length == 3) {
                int resolutionIndex = Integer.parseInt(parts[0]);
                int frameRateIndex = Integer.parseInt(parts[1]);
                int bitrateIndex = Integer.parseInt(parts[2]);

                Logger.debug("LocalChannel", resolutionIndex + "," + frameRateIndex + "," + bitrateIndex);

                selectedQuality = new QualityLevel(resolutionIndex, frameRateIndex, bitrateIndex);
            }
        }
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isPlayable() {
        return playable;
    }

    public boolean isFixed() {
        return fixed;
    }

    public StreamConfig getStreamConfig() {
        return streamConfig;
    }

    public RecordTask toSnapshot() {
        RecordTask snapshot = new RecordTask();
        snapshot.setCount(getChannelNo());
        snapshot.setType(getGroupIndex());
        snapshot.setSpeed(getSourceType());
        snapshot.setTaskId(getId());
        snapshot.setName(getDescription());
        snapshot.setEnabled(isPlayable());
        snapshot.setFinished(isFixed());
        snapshot.setRemark(getQualityString());

        return snapshot;
    }

    public ResolutionConfig getResolutions() {
        return resolutions;
    }

    // the main stream can be chosen once its resolutions are known
    public boolean isMainStreamAllowed() {
        Resolution[] main = resolutions.getResolutions();
        return main != null && main.length > 0;
    }

    public StreamSelection getStreamSelection() {
        return streamSelection;
    }

    /**
     * Pre-increments, so the first call on a fresh channel returns 1.
     */
    public int incrementStreamCount() {
        return ++streamCount;
    }

    public int decrementStreamCount() {
        // Floors the count at zero: a call at zero logs an error and returns 0 without changing
        // anything.
        if (streamCount > 0) {
            streamCount--;

            return streamCount;

        } else {
            Logger.error("LocalChannel", "LocalChannel StreamConfigCount 计数不正确");
            return 0;
        }
    }

    /**
     * Produces the resolution, frame rate and bitrate indexes joined by commas, the format
     * parseQuality reads; with no selection it returns an empty string, which parseQuality
     * ignores.
     */
    public String getQualityString() {
        String res = "";
        if (getSelectedQuality() != null) {
            QualityLevel quality = getSelectedQuality();

            res = quality.getResolutionIndex() + "," + quality.getFrameRateIndex() + "," + quality.getBitrateIndex();
        }

        return res;
    }

    public QualityLevel getSelectedQuality() {
        return selectedQuality;
    }

    public void clearSelectedQuality() {
        selectedQuality = null;
    }
}
