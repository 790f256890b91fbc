/*
 * Starts a live preview of a device channel through the network SDK and decodes it in the player
 * library. Under the lock, play() first runs the base play and then opens a zero-channel or a
 * normal real-play handle, whose data arrives in RealDataCallback. It then requests a key frame
 * and starts the player, falling back to restartPlay if display fails. stop() tears this down in
 * the opposite direction. seekFrame and setSoundEnabled send controller commands for a mapped
 * stream type rather than seeking or muting.
 */
package com.elrilor.view.business.playback2;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import com.elrilor.view.business.playback.session.LiveSession;
import com.elrilor.view.business.playback.session.PlaybackSession;
import com.elrilor.view.business.playback.session.param.LiveRequest;
import com.elrilor.view.business.playback.session.param.TrackRequest;

public class RealTimePlayer extends RealPlayerBase {

    private RealPlayCallBack realPlayCallback = null;

    public RealTimePlayer(PlaybackSession realSession) {
        super(realSession);
        // The data callback is created here, before play() passes it to the SDK.
        initCallback();
    }

    @Override
    public boolean seekFrame(int iStreamType, int player) {
        // The type is mapped first, so an unknown one is refused with 5606 before the state check
        // runs.
        int sdkType = toSdkStreamType(iStreamType);
        if (-1 == sdkType) {
            reportCode(5606);
            return false;
        }

        if (-1 == port || PlayState.STOP == state || PlayState.START == state) {
            reportCode(5607);
            return false;
        }
        if (!controller.ptzPreset(realHandle, sdkType, player)) {
            reportCode(controller.getLastError());
            return false;
        }

        return true;
    }

    @Override
    public boolean setSoundEnabled(boolean enabled, int iStreamType, int player) {
        int sdkType = toSdkStreamType(iStreamType);
        if (-1 == sdkType) {
            reportCode(5606);
            return false;
        }

        if (-1 == port || PlayState.STOP == state || PlayState.START == state) {
            reportCode(5607);
            return false;
        }

        // With enabled false, a call with true is sent first and then the call with false; with
        // enabled true, only the single call is made.
        if (!enabled) {
            if (!controller.ptzControlWithSpeed(realHandle, true, sdkType, player)) {
                reportCode(controller.getLastError());
                return false;
            }
        }

        if (!controller.ptzControlWithSpeed(realHandle, enabled, sdkType, player)) {
            reportCode(controller.getLastError());
            return false;
        }

        return true;
    }

    /**
     * 使用SDK接口，开启预览
     */
    @Override
    public boolean play() {
        synchronized (lock) {
            if (!super.play()) return false;

            final LiveSession sess = getRealPlayConfig();
            final LiveRequest liveReq = sess.getLiveRequest();
            final TrackRequest track = sess.getTrackRequest();

            // 3: 零通道预览
            if (track.getTrackId() == 3) {
                // The zero-channel path fixes the channel at 1. Other tracks use the track's
                // channel, with link mode 0 for stream type 0 and 0x80000000 for any other type.
                NET_DVR_CLIENTINFO struPlayInfo = new NET_DVR_CLIENTINFO();
                struPlayInfo.lChannel = 1;
                struPlayInfo.lLinkMode = 0;
                struPlayInfo.sMultiCastIP = null;
                realHandle = HCNetSDK.getInstance().NET_DVR_ZeroStartPlay(liveReq.getChannelId(), struPlayInfo, realPlayCallback, true);
            } else {
                NET_DVR_CLIENTINFO struPlayInfo = new NET_DVR_CLIENTINFO();
                struPlayInfo.lChannel = track.getChannel();
                struPlayInfo.lLinkMode = 0 == track.getStreamType() ? 0 : 0x80000000;
                struPlayInfo.sMultiCastIP = null;

                realHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(liveReq.getChannelId(), struPlayInfo, realPlayCallback, true);
            }

            // A -1 handle sets state to STOP and reports the SDK error, then drops out of the lock
            // to return false at the end of the method.
            if (-1 == realHandle) {
                state = PlayState.STOP;
                reportCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            } else {
                if(track.getTrackId()!=3)
                {
                    // Stream types 0 and 1 each have their own key frame request and others send
                    // none, so decoding can start from a fresh key frame; zero-channel previews
                    // skip this.
                    switch (track.getStreamType()) {
                        case 0:
                            // 请求主码流关键帧
                            HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(liveReq.getChannelId(), track.getChannel());
                            break;

                        case 1:
                            HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(liveReq.getChannelId(), track.getChannel());
                            break;

                        default:
                            break;
                    }
                }

                // 显示图像
                if (!startPlayer()) {
                    // The SDK handle is stopped and cleared before player resources are released.
                    // restartPlay's result then becomes play()'s result.
                    HCNetSDK.getInstance().NET_DVR_StopRealPlay(realHandle);
                    realHandle = -1;
                    releaseResources();
                    return restartPlay(sess);
                }
                state = PlayState.PLAY;
                return true;
            }
        }
        return false;
    }

    @Override
    public void stop() {
        synchronized (lock) {
            state = PlayState.STOP;

            if (recorder.isRecording()) {
                recorder.stop();
            }

            if (-1 != realHandle) {
                HCNetSDK.getInstance().NET_DVR_StopRealPlay(realHandle);
                realHandle = -1;
            }

            // releaseResources runs whether or not a real-play handle was open.
            releaseResources();
            super.stop();
        }
    }


    /**
     * Maps the caller's type codes 0 to 21 to SDK command values; for example, 9 gives 11 and 15
     * gives 2. Any other input gives -1, which callers turn into code 5606.
     */
    protected int toSdkStreamType(int iStreamType) {
        switch (iStreamType) {
            case 0:
                return 29;
            case 1:
                return 21;
            case 2:
                return 22;
            case 3:
                return 23;
            case 4:
                return 24;
            case 5:
                return 25;
            case 6:
                return 27;
            case 7:
                return 26;
            case 8:
                return 28;
            case 9:
                return 11;
            case 10:
                return 12;
            case 11:
                return 13;
            case 12:
                return 14;
            case 13:
                return 15;
            case 14:
                return 16;
            case 15:
                return 2;
            case 16:
                return 3;
            case 17:
                return 4;
            case 18:
                return 5;
            case 19:
                return 8;
            case 20:
                return 9;
            case 21:
                return 39;

            default:
                return -1;
        }
    }

    @Override
    protected void initCallback() {
        realPlayCallback = new RealDataCallback(this);
    }

    @Override
    protected PlaybackSession getBaseConfig() {
        return getRealPlayConfig();
    }

    protected LiveSession getRealPlayConfig() {
        // Casts the constructor's session; anything other than a LiveSession throws
        // ClassCastException here.
        return (LiveSession) super.getBaseConfig();
    }

}
