/*
 * Runs a two-way voice talk session by pairing an SDK voice-com handle with a local audio engine.
 * startVoiceTalk reads the device's current audio compression and checks it with isAudioSupported.
 * It then opens the engine, starts playback, opens the voice-com with a data callback, attaches a
 * record callback and starts recording, undoing the earlier steps if a later one fails. Errors go
 * to ErrorMessages instead of being thrown, and the start reports success as a boolean. The
 * started flag, the engine and voiceComHandle are state on one lazily created instance, and
 * stopVoiceTalk undoes the steps in reverse order.
 */
package com.elrilor.view.business.voicetalk;

import com.hikvision.audio.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.audio.AudioEngineCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_AUDIO_CHANNEL;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_AUDIO;
import com.hikvision.netsdk.VoiceDataCallBack;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.util.Logger;
import com.elrilor.view.util.SdkEventHub;
import com.elrilor.view.util.SdkEventListener;

import java.math.BigInteger;

public class VoiceTalkManager {

    private static VoiceTalkManager instance = null;


    private int userId;
    /**
     * Set only after every start step succeeds; it blocks a second start and makes stopVoiceTalk
     * do nothing while idle.
     */
    private boolean started = false;
    /**
     * A new engine is created on each start attempt that passes the format check, and the field is
     * never reset to null, so after a stop it still refers to the closed engine.
     */
    private AudioEngine audioEngine = null;
    /**
     * -1 means no voice-com is open; startVoiceCom refuses to open another while this is zero or
     * above.
     */
    private int voiceComHandle = -1;

    /**
     * Registered with SdkEventHub only while a session is started.
     */
    private SdkEventListener sdkListener = null;
    /**
     * Read by VoiceEventListener on each event; while it is null, events are dropped.
     */
    VoiceTalkListener eventCallback = null;

    /**
     * Constructor.
     */
    private VoiceTalkManager() {

        // The listener keeps a reference back to this manager, so it always reads the current
        // eventCallback.
        this.sdkListener = new VoiceEventListener(this);
    }

    public static synchronized VoiceTalkManager getInstance() {
        if (null == instance) {
            instance = new VoiceTalkManager();
        }
        return instance;
    }


    /**
     * Fills codec type, sample rate and bit rate from the device's encoding type, then always sets
     * 2-byte samples and one channel. Types 5 and 7 take their rates from the lookup tables, e.g.
     * sampling code 4 and bit-rate code 7 give 44100 and 40000. An encoding type with no case gets
     * only width and channel, but isAudioSupported rejects such types before this runs.
     */
    private void configureCodec(NET_DVR_COMPRESSION_AUDIO audioCompress, AudioCodecParam param) {

        switch (audioCompress.byAudioEncType) {
            case 0:
                param.nCodecType = 3;
                param.nSampleRate = 16000;
                param.nBitRate = 16000;
                break;
            case 1:
                param.nCodecType = 2;
                param.nSampleRate = 8000;
                param.nBitRate = 64000;
                break;
            case 2:
                param.nCodecType = 1;
                param.nSampleRate = 8000;
                param.nBitRate = 64000;
                break;
            case 5:
                param.nCodecType = 5;
                param.nSampleRate = sampleRateFromCode(audioCompress.byAudioSamplingRate);
                param.nBitRate = bitRateFromCode(audioCompress.byAudioBitRate);

                Logger.info("", "CustomLogMP2L2 param.nBitRate:" + param.nBitRate);
                Logger.info("", "CustomLogMP2L2 param.nSampleRate:" + param.nSampleRate);

                break;
            case 6:
                param.nCodecType = 4;
                param.nSampleRate = 8000;
                param.nBitRate = 16000;
                break;
            case 7:
                param.nCodecType = 6;
                param.nSampleRate = sampleRateFromCode(audioCompress.byAudioSamplingRate);
                param.nBitRate = bitRateFromCode(audioCompress.byAudioBitRate);

                Logger.info("", "CustomLogAAC param.nBitRate:" + param.nBitRate);
                Logger.info("", "CustomLogAAC param.nSampleRate:" + param.nSampleRate);

                break;
        }

        param.nBitWidth = 2;
        param.nChannel = 1;

    }

    /**
     * Indicates whether an error occurred.
     *
     * @param result Result from a functionality.
     * @return false if there was an error otherwise true.
     */
    private boolean reportError(int result) {
        // A nonzero result is stored as the error code with its value unchanged, e.g. -5 is
        // recorded and false returned; 0 leaves ErrorMessages untouched and returns true.
        boolean status = true;

        if (0 != result) {
            ErrorMessages.getInstance().setErrorCode(new BigInteger(String.valueOf(result)).intValue());
            status = false;
        }

        return status;
    }

    /**
     * Starts voice communication.
     *
     * @param userId      User identifier.
     * @param dwVoiceChan Voice channel.
     * @param callback    Callback to send voice data.
     * @return True, if started with success otherwise false.
     */
    private boolean startVoiceCom(int userId, int dwVoiceChan, VoiceDataCallBack callback) {
        boolean status = false;

        // A handle of zero or above means a voice-com is already open, so 5607 is recorded and the
        // existing handle is kept.
        if (this.voiceComHandle >= 0) {
            ErrorMessages.getInstance().setErrorCode(5607);
        } else {
            this.voiceComHandle = HCNetSDK.getInstance().NET_DVR_StartVoiceCom_MR_V30(userId, dwVoiceChan, callback);

            // On failure the SDK returns -1, which also leaves the field in its closed state.
            if (-1 == this.voiceComHandle) {
                ErrorMessages.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            } else {
                status = true;
            }
        }

        return status;
    }

    /**
     * Starts audio engine.
     *
     * @param audioCompress Audio compression.
     * @param direction     Direction, 0 for recording otherwise playing.
     * @return True, if started with success otherwise false.
     */
    private boolean startAudio(NET_DVR_COMPRESSION_AUDIO audioCompress, int direction) {
        boolean status = false;

        // Needs the engine created by startVoiceTalk; without it, 5607 is recorded.
        if (null == this.audioEngine) {
            ErrorMessages.getInstance().setErrorCode(5607);
        } else {
            AudioCodecParam param = new AudioCodecParam();

            this.configureCodec(audioCompress, param);

            // Direction 0 sets the engine to mode 1 and starts recording; any other direction uses
            // mode 2 and starts playing. If setAudioParam fails, the method returns early and the
            // start call is never made.
            if (0 == direction) {
                int setAudioResult = this.audioEngine.setAudioParam(param, 1);

                Logger.info("CustomLog", "CustomLog  setAudioParam  errorCode:  " + Integer.toHexString(setAudioResult));

                if (!this.reportError(setAudioResult)) {
                    return false;
                }

                setAudioResult = this.audioEngine.startRecord();

                Logger.info("CustomLog", "CustomLog startRecord  errorCode: " + Integer.toHexString(setAudioResult));

                status = this.reportError(setAudioResult);

            } else {
                int setAudioResult = this.audioEngine.setAudioParam(param, 2);

                if (!this.reportError(setAudioResult)) {
                    return false;
                }

                setAudioResult = this.audioEngine.startPlay();

                Logger.info("CustomLog", "CustomLog startPlay  errorCode: " + Integer.toHexString(setAudioResult));

                status = this.reportError(setAudioResult);
            }
        }

        return status;
    }

    /**
     * Stops audio engine.
     *
     * @param direction Direction, 0 for recording otherwise playing.
     */
    private synchronized void stopAudio(int direction) {
        // Does nothing before the first engine exists. The engine stays open, and closing it is
        // left to the caller.
        if (null != this.audioEngine) {
            if (0 == direction) {
                this.audioEngine.stopRecord();
            } else {
                this.audioEngine.stopPlay();
            }
        }
    }

    /**
     * Encoding types 0, 1, 2 and 6 are accepted in any direction, and every other type except 5
     * and 7 is refused. Types 5 and 7 are refused when direction is 1. Otherwise they need a
     * sampling-rate code from 0 to 5 and a bit-rate code from 0 to 14, so any code that reaches
     * the lookup tables stays in those ranges.
     */
    private boolean isAudioSupported(NET_DVR_COMPRESSION_AUDIO audioCompress, int direction) {
        boolean supported = true;

        switch (audioCompress.byAudioEncType) {
            case 0:
            case 1:
            case 2:
            case 6:
                break;

            case 5:
            case 7:
                if (1 == direction) {
                    supported = false;
                } else {

                    switch (audioCompress.byAudioSamplingRate) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            break;
                        default:
                            supported = false;
                            break;
                    }

                    switch (audioCompress.byAudioBitRate) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            break;
                        default:
                            supported = false;
                            break;
                    }
                }

                break;

            default:
                supported = false;
                break;
        }

        return supported;
    }

    private boolean sendVoiceData(byte[] data, int size) {
        boolean status = false;
        // Data that arrives before startVoiceCom succeeds, or after stopVoiceCom, is logged and
        // dropped with false.
        if (-1 == this.voiceComHandle) {
            Logger.info("VoiceTalkManager", "startVoiceCom order error");
        } else {
            if (!HCNetSDK.getInstance().NET_DVR_VoiceComSendData(this.voiceComHandle, data, size)) {
                Logger.info("VoiceTalkManager", "NET_DVR_VoiceComSendData failed! SDK error: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            } else {
                status = true;
            }
        }

        return status;
    }

    /**
     * Forwards recorded audio data to the voice communication.
     */
    boolean forwardRecordData(byte[] data, int size) {
        // Package-private wrapper over sendVoiceData; returns false when no voice-com is open or
        // the SDK send fails.
        return this.sendVoiceData(data, size);
    }

    /**
     * Codes 0 and 2, and any code without a case, give 16000; e.g. code 5 gives 128000 and code 14
     * gives 160000.
     */
    private int bitRateFromCode(int code) {
        int rate = 16000;

        switch (code) {
            case 1:
                rate = 8000;
                break;

            case 3:
                rate = 32000;
                break;

            case 4:
                rate = 64000;
                break;

            case 5:
                rate = 128000;
                break;

            case 6:
                rate = 192000;
                break;

            case 7:
                rate = 40000;
                break;

            case 8:
                rate = 48000;
                break;

            case 9:
                rate = 56000;
                break;

            case 10:
                rate = 80000;
                break;

            case 11:
                rate = 96000;
                break;

            case 12:
                rate = 112000;
                break;

            case 13:
                rate = 144000;
                break;

            case 14:
                rate = 160000;
                break;
        }

        return rate;
    }

    /**
     * Codes 0 and 1, and any code without a case, give 16000; e.g. code 3 gives 48000 and code 5
     * gives 8000.
     */
    private int sampleRateFromCode(int code) {
        int rate = 16000;

        switch (code) {
            case 2:
                rate = 32000;
                break;
            case 3:
                rate = 48000;
                break;
            case 4:
                rate = 44100;
                break;
            case 5:
                rate = 8000;
                break;
        }

        return rate;
    }

    /**
     * Stops voice communication.
     *
     * @return Always true.
     */
    private boolean stopVoiceCom() {
        // Calls the SDK only when a handle is open, so repeated calls do nothing. Resetting the
        // handle to -1 lets startVoiceCom open a new one.
        if (this.voiceComHandle >= 0) {
            HCNetSDK.getInstance().NET_DVR_StopVoiceCom(this.voiceComHandle);
            this.voiceComHandle = -1;
        }

        return true;
    }

    /**
     * Feeds audio data.
     *
     * @param data   Data buffer.
     * @param length Data size.
     */
    public int feedAudioData(byte[] data, int length) {
        // Returns -1 only when no engine has ever been created. Otherwise it passes on the result
        // of inputData, even after a stop, because the field is not cleared.
        int ret = -1;
        if (null != audioEngine) {

            ret = audioEngine.inputData(data, length);

        }
        return ret;
    }

    /**
     * Sets the event callback.
     *
     * @param callback Event callback.
     */
    public void setEventCallback(VoiceTalkListener callback) {
        // Can be replaced at any time, since VoiceEventListener reads the field on each event.
        this.eventCallback = callback;
    }

    /**
     * Starts voice talk.
     *
     * @param userId     User identifier.
     * @param voiceChan  Voice channel.
     * @param voiceOrder Voice talk order.
     * @return True, if started with success otherwise false.
     */
    public boolean startVoiceTalk(int userId, int voiceChan, int voiceOrder) {
        boolean status = false;

        // Stored before the started check, so even a call rejected with 5607 overwrites the value
        // returned by getUserId.
        this.userId = userId;

        if (this.started) {
            ErrorMessages.getInstance().setErrorCode(5607);
        } else {
            boolean result;

            NET_DVR_COMPRESSION_AUDIO audioCompress = new NET_DVR_COMPRESSION_AUDIO();

            // A nonzero voiceOrder queries the compression of the given channel through the V50
            // call; zero uses the device-wide query.
            if (0 != voiceOrder) {
                NET_DVR_AUDIO_CHANNEL audioChannel = new NET_DVR_AUDIO_CHANNEL();
                audioChannel.dwChannelNum = voiceChan;

                result = HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress_V50(this.userId, audioChannel, audioCompress);
            } else {
                result = HCNetSDK.getInstance().NET_DVR_GetCurrentAudioCompress(this.userId, audioCompress);
            }


            if (!result) {
                ErrorMessages.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            } else if (!this.isAudioSupported(audioCompress, voiceOrder)) {
                ErrorMessages.getInstance().setErrorCode(5204);
            } else {


                int rt_code = 0;
                // A fresh engine is built on each attempt, with 3 passed to the constructor
                // unchanged.
                this.audioEngine = new AudioEngine(3);

                rt_code = this.audioEngine.open();
                status = this.reportError(rt_code);

                if (status) {

                    Logger.info("CustomLog", "CustomLog open AudioEngine errorCode: " + Integer.toHexString(rt_code));

                    // Playback starts first, then the voice-com, then recording. Each failure
                    // branch stops and closes what the earlier steps opened, and the engine is
                    // closed on every failure path.
                    status = this.startAudio(audioCompress, 1);

                    if (!status) {
                        this.voiceComHandle = -1;
                        this.audioEngine.close();
                    } else {
                        // Each forwarder is given this manager when it is created.
                        VoiceDataCallBack dataCallback = new VoiceDataForwarder(this);

                        status = this.startVoiceCom(this.userId, voiceChan, dataCallback);

                        if (!status) {
                            this.stopAudio(1);
                            this.audioEngine.close();
                        } else {
                            AudioEngineCallBack.RecordDataCallBack recordCall = new RecordDataForwarder(this);

                            this.audioEngine.setAudioCallBack(recordCall, 2);

                            status = this.startAudio(audioCompress, 0);

                            if (!status) {
                                this.stopVoiceCom();
                                this.stopAudio(1);
                                this.audioEngine.close();
                            } else {
                                // The listener is registered and started is set only when all
                                // three steps succeed, so a failed start leaves no listener
                                // registered.
                                SdkEventHub.getInstance().addListener(this.sdkListener);

                                this.started = true;
                            }
                        }
                    }
                }
            }
        }

        return status;
    }

    /**
     * Stops voice talk.
     */
    public void stopVoiceTalk() {
        // Runs only after a fully successful start. Teardown reverses the start order: recording,
        // then voice-com, then playback, and last the engine is closed.
        if (this.started) {

            this.stopAudio(0);

            this.stopVoiceCom();

            this.stopAudio(1);

            this.audioEngine.close();
            // -1 marks that no user is set until the next startVoiceTalk call.
            this.userId = -1;

            // Matches the addListener call made at the end of a successful start.
            SdkEventHub.getInstance().removeListener(this.sdkListener);
            this.started = false;
        }
    }

    /**
     * @return User identifier.
     */
    public int getUserId() {
        return this.userId;
    }

    /**
     * @return True, if is started otherwise false.
     */
    public boolean isStarted() {
        return this.started;
    }
}
