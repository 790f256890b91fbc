/*
 * Configures HCNetSDK once, at construction: initializes it, sets the ability file paths, adjusts
 * the SDK's local config by default theme, sets the connect time and can turn on file logging for
 * both SDKs.
 */
package com.elrilor.view.app.screen;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.hikvision.keyprotect.KeyProtect;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_SDKLOCAL_CFG;
import com.hikvision.sadp.Sadp;
import com.elrilor.view.common.DebugFlag;
import com.elrilor.view.common.Defaults;

public class SdkInitializer {
    private Context context;

    public SdkInitializer(Context context) {
        this.context = context;
        initSdk();
    }

    private void initSdk() {
        HCNetSDK.getInstance().NET_DVR_Init();
        // Requires a ContextWrapper such as the Application; any other Context type throws
        // ClassCastException here.
        String packagePath = ((ContextWrapper) this.context).getPackageResourcePath();
        String sdPath = Environment.getExternalStorageDirectory().getPath();
        HCNetSDK.getInstance().NET_DVR_SetSimAbilityPath(packagePath, sdPath);
        NET_DVR_SDKLOCAL_CFG sdkLocalCfg = new NET_DVR_SDKLOCAL_CFG();
        // The config is read first so that fields left unchanged below keep the SDK's values when
        // it is written back.
        HCNetSDK.getInstance().NET_DVR_GetSDKLocalConfig(sdkLocalCfg);
        sdkLocalCfg.byEnableAbilityParse = 1;
        // The cases ending in _AND_NORMAL set byCompatibleType to 1, 2, 3 or 4. BULE, GREEN and
        // OEM3 pass byProtectKey to KeyProtect's ENCRYPT_GetKey. Unlisted themes leave both fields
        // as they were read.
        switch (Defaults.defaultTheme) {
            case BULE_AND_NORMAL:
                sdkLocalCfg.byCompatibleType = 1;
                break;
            case BULE:
                byte[] blueKey = new byte[21]; // placeholder key material
                KeyProtect.a().ENCRYPT_GetKey(blueKey, 21, sdkLocalCfg.byProtectKey, 128);
                break;
            case GREEN_AND_NORMAL:
                sdkLocalCfg.byCompatibleType = 2;
                break;
            case GREEN:
                byte[] greenKey = new byte[21]; // placeholder key material
                KeyProtect.a().ENCRYPT_GetKey(greenKey, 21, sdkLocalCfg.byProtectKey, 128);
                break;
            case BLUE_BLACK_AND_NORMAL:
                sdkLocalCfg.byCompatibleType = 3;
                break;
            case OEM3_AND_NORMAL:
                sdkLocalCfg.byCompatibleType = 4;
            case OEM3:
                byte[] oem3Key = new byte[21]; // placeholder key material
                KeyProtect.a().ENCRYPT_GetKey(oem3Key, 21, sdkLocalCfg.byProtectKey, 128);
            default:
                break;
        }
        // Changes to sdkLocalCfg reach the SDK only through this call.
        HCNetSDK.getInstance().NET_DVR_SetSDKLocalConfig(sdkLocalCfg);
        HCNetSDK.getInstance().NET_DVR_SetConnectTime(8000);
        // When enabled, both SDKs log at level 3 into netsdklog under external storage.
        if (DebugFlag.NET_SDK_LOG.isEnabled()) {
            String netLogDir = Environment.getExternalStorageDirectory().getPath();
            HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, netLogDir + "/netsdklog/", true);
            Sadp.getInstance();
            Sadp.getInstance().SADP_SetLogToFile(3, netLogDir + "/netsdklog/", true);
        }
    }
}
