/*
 * Looks up and checks cameras through the CAS client, behind the FavoriteStore interface, as a
 * singleton created on first use. fetchOperationCode asks the CAS server for one serial's
 * operation data and writes it onto the CameraInfo. verifyDevice then probes the device directly
 * on the local network with that data and sets the camera's selected flag and level from the
 * result. checkVerifyCode compares the camera's alias with a double MD5 hash, first of its image
 * URL and then of a code fetched through the NameResolver given to setCallback, so setCallback
 * must run before it. Failures come back as false plus a code in the shared ErrorMessages
 * singleton, not as exceptions.
 */
package com.elrilor.view.business.cas;

import android.os.Looper;

import com.dalsabex.CASClient.CASClient;
import com.dalsabex.CASClient.ST_DEV_BASIC_INFO;
import com.dalsabex.CASClient.ST_DEV_INFO;
import com.dalsabex.CASClient.ST_SERVER_INFO;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.utils.MD5Util;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.search.FavoriteStore;
import com.elrilor.view.business.search.NameResolver;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.util.NetworkUtil;
import com.elrilor.view.error.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

public class CasDeviceService implements FavoriteStore {
    private static CasDeviceService instance = null;

    /**
     * Resolver that checkVerifyCode calls for a fresh code; while it is null, checkVerifyCode
     * fails with error 5607.
     */
    private NameResolver callback = null;

    private CasDeviceService() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance; later calls
     * return that same object.
     */
    public synchronized static FavoriteStore getInstance() {
        if (instance == null) {
            instance = new CasDeviceService();
        }
        return instance;
    }

    @Override
    public void setCallback(NameResolver callback) {
        this.callback = callback;
    }

    // 根据device_serial(序列号)和domain_name(中心地址)，获取device_opcode（操作码）。
    @Override
    public boolean fetchOperationCode(CameraInfo cameraInfo) {
        boolean result;

        if (cameraInfo == null) {
            ErrorMessages.getInstance().setErrorCode(5606);
            return false;
        } else {

            // The CAS server queried is taken from the camera's domain name and port.
            ST_SERVER_INFO svrInfo = new ST_SERVER_INFO();
            svrInfo.szServerIP = cameraInfo.getDomainName();
            svrInfo.nServerPort = cameraInfo.getPort();

            String sessionId = Shipin7NetSDK.getSessionId();
            String deviceCode = Shipin7NetSDK.getHarewareCode(CustomApplication.getInstance().getApplicationContext());

            String[] serialNo = {cameraInfo.getSerialNo()};
            List<ST_DEV_INFO> deviceList = new ArrayList<ST_DEV_INFO>();

            // Only one serial is queried (count 1). Success needs both a true return and at least
            // one list entry, so an empty list counts as failure. The first entry's operation
            // code, key and encryption type are copied into the camera's address, device-name and
            // channel-count fields, which verifyDevice reads back.
            if (CASClient.getInstance().getDevOperationCodeEx(svrInfo, sessionId, deviceCode, serialNo, 1, deviceList)
                    && deviceList.size() > 0) {
                cameraInfo.setAddress(deviceList.get(0).szOperationCode);
                cameraInfo.setDeviceName(deviceList.get(0).szKey);
                cameraInfo.setChannelCount(deviceList.get(0).enEncryptType);
                result = true;
            } else {
                // On failure the CAS client's last error is recorded as a remote error code and
                // the camera is left unchanged.
                ErrorMessages.getInstance()
                        .setRemoteErrorCode(CASClient.getInstance().getLastError());
                result = false;
            }
        }

        return result;
    }

    @Override
    public void verifyDevice(CameraInfo cameraInfo) {
        // For any network type other than 3 the device is never probed and is marked unselected.
        if (NetworkUtil.getNetworkType() != 3) {
            cameraInfo.setSelected(false);
        } else {
            // 1. 根据局域网内设备的IP、端口访问设备；
            // 2. 根据查询的设备信息serial判断是否是本区域设备；

            ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
            // The probe reuses what fetchOperationCode stored: serial, operation code (address
            // field) and key (device-name field), with the encryption type fixed at 1.
            ST_DEV_INFO device = new ST_DEV_INFO();
            device.enEncryptType = 1;
            device.szDevSerial = cameraInfo.getSerialNo();
            device.szOperationCode = cameraInfo.getAddress();
            device.szKey = cameraInfo.getDeviceName();
            ST_DEV_BASIC_INFO basicInfo = new ST_DEV_BASIC_INFO();

            // The device's IP and port for the probe come from the camera's password and
            // start-channel fields.
            serverInfo.szServerIP = cameraInfo.getPassword();
            serverInfo.nServerPort = cameraInfo.getStartChannel();
            if (CASClient.getInstance().queryBasicInfo(serverInfo, device, basicInfo)) {

                // A reply counts only when its serial matches the camera's, so a device at that
                // address with another serial is rejected.
                if (basicInfo.szDevSerial.equals(cameraInfo.getSerialNo())) {
                    cameraInfo.setSelected(true);
                } else {
                    cameraInfo.setSelected(false);
                }
            } else {
                cameraInfo.setSelected(false);
            }
        }

        // Level is derived after either branch: selected gives 0; otherwise sdkPort 1 gives 1 and
        // any other value gives 2. For example, an unreachable camera with sdkPort 5 gets level 2.
        if (cameraInfo.isSelected()) {
            cameraInfo.setLevel(0);
        } else {
            if (cameraInfo.getSdkPort() == 1) {
                cameraInfo.setLevel(1);
            } else {
                cameraInfo.setLevel(2);
            }
        }
    }

    // 校验设备的验证码是否有效，不能在主线程调用
    @Override
    public boolean checkVerifyCode(CameraInfo cameraInfo) {
        boolean result;

        // Checks run in a fixed order, each recording a code: main thread, then missing resolver
        // (both 5607), then null camera (5606).
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) { // 不在主线程运行
            ErrorMessages.getInstance().setErrorCode(5607);
            result = false;
        } else {
            if (callback == null) {
                ErrorMessages.getInstance().setErrorCode(5607);
                result = false;
            } else {
                if (cameraInfo == null) { // 参数错误
                    ErrorMessages.getInstance().setErrorCode(5606);
                    result = false;
                } else {
                    // An offline camera passes without any hash check.
                    if (!cameraInfo.isOnline()) {
                        result = true;
                    } else {
                        // Holding the camera's lock keeps the alias comparison and the resolver
                        // call from interleaving for the same camera.
                        synchronized (cameraInfo.getLock()) {
                            // The alias must equal MD5 of MD5 of the image URL; a match returns
                            // true without calling the resolver.
                            if (cameraInfo.getAlias()
                                    .equals(MD5Util.getMD5String(
                                            MD5Util.getMD5String(cameraInfo.getImageUrl())
                                    ))) {
                                result = true;
                            } else {
                                long currentTime = System.currentTimeMillis();
                                // updateTime is only read here, so the 500 ms window counts from
                                // whenever other code last set it. For example, updateTime 1000
                                // and now 1400 gives 400, which is under 500, so false is returned
                                // and the resolver is not called.
                                if (currentTime - cameraInfo.getUpdateTime() < 500) { // 离上次获取queryopcode时间过短
                                    result = false;
                                } else {
                                    // The resolved code is hashed twice with MD5 and must equal
                                    // the alias; a mismatch returns false without recording an
                                    // error code.
                                    String queryOperationCode = callback.resolveName(cameraInfo);

                                    result = cameraInfo.getAlias()
                                            .equals(
                                                    MD5Util.getMD5String(
                                                            MD5Util.getMD5String(queryOperationCode)
                                                    )
                                            );
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
}
