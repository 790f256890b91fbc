/*
 * Bridges the network SDK's live stream callback to a RealTimePlayer: each data block the SDK
 * hands over is passed to the player's feedStreamData. When SD card logging is enabled, the feed
 * is wrapped in two snapshots, one before and one after. Each snapshot records the SDK versions
 * and the player port's buffer remaining, picture size, frame number, frame rate and decoder type.
 * The log then shows how one block changed the decoder's state.
 */
package com.elrilor.view.business.playback2;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.RealPlayCallBack;
import com.elrilor.view.util.SdCardLogWriter;
import com.elrilor.view.common.DebugFlag;

import org.MediaPlayer.PlayM4.Player;

/**
 * SDK回调函数
 */
class RealDataCallback implements RealPlayCallBack {

    /**
     * The player whose port is queried for logging and which receives every data block.
     */
    final RealTimePlayer player;

    RealDataCallback(RealTimePlayer player) {
        this.player = player;
    }

    @Override
    public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] iData, int iDataSize) {
        // Width and height are read into fresh MPInteger holders because the library returns them
        // by filling out-parameters.
        if (DebugFlag.PRINT_APP_LOG_TO_SDCARD.isEnabled()) {
            Player.MPInteger width = new Player.MPInteger();
            Player.MPInteger height = new Player.MPInteger();
            Player.getInstance().getPictureSize(player.port, width, height);

            SdCardLogWriter.getInstance().writeLine("++++ IN  【预览】SDK回调： iRealHandle: " + iRealHandle + "     iDataType: " + iDataType + "     iDataSize: " + iDataSize + "     NET_DVR_GetSDKVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKVersion() + "     NET_DVR_GetSDKBuildVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion());
            SdCardLogWriter.getInstance().writeLine("++++ IN  【预览】播放库接口： mPlayPort: " + player.port + "     getSourceBufferRemain(): " + Player.getInstance().getSourceBufferRemain(player.port) + "     width: " + width.value + "     height: " + height.value + "     getCurrentFrameNum(): " + Player.getInstance().getCurrentFrameNum(player.port) + "     getCurrentFrameRate(): " + Player.getInstance().getCurrentFrameRate(player.port) + "     getDecoderType(): " + Player.getInstance().getDecoderType(player.port) + "     getSdkVersion(): " + Player.getInstance().getSdkVersion());
        }

        player.feedStreamData(iDataType,iData,iDataSize);

        // The flag is checked again after the feed, so the OUT lines appear only if logging is
        // still enabled at that point.
        if (DebugFlag.PRINT_APP_LOG_TO_SDCARD.isEnabled()) {
            Player.MPInteger width = new Player.MPInteger();
            Player.MPInteger height = new Player.MPInteger();
            Player.getInstance().getPictureSize(player.port, width, height);

            SdCardLogWriter.getInstance().writeLine("---- OUT 【预览】SDK回调： iRealHandle: " + iRealHandle + "     iDataType: " + iDataType + "     iDataSize: " + iDataSize + "     NET_DVR_GetSDKVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKVersion() + "     NET_DVR_GetSDKBuildVersion(): " + HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion());
            SdCardLogWriter.getInstance().writeLine("---- OUT 【预览】播放库接口： mPlayPort: " + player.port + "     getSourceBufferRemain(): " + Player.getInstance().getSourceBufferRemain(player.port) + "     width: " + width.value + "     height: " + height.value + "     getCurrentFrameNum(): " + Player.getInstance().getCurrentFrameNum(player.port) + "     getCurrentFrameRate(): " + Player.getInstance().getCurrentFrameRate(player.port) + "     getDecoderType(): " + Player.getInstance().getDecoderType(player.port) + "     getSdkVersion(): " + Player.getInstance().getSdkVersion());
        }
    }
}
