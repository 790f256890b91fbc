/*
 * Serializable device record for exchange with QrDeviceInfo. It can be built from a QrDeviceInfo
 * or from a DeviceConfig and turned back into a QrDeviceInfo. The static helpers convert whole
 * arrays and lists. checked is a local selection flag that is not carried into QrDeviceInfo.
 */
package com.elrilor.view.entity;

import com.dalsabex.mobileutility.QrDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SavedDevice implements Serializable {
    private String name = "";
    private int regType = 0;
    private String address = "";
    private int port = 0;
    private String domainName = "";
    private String userName = "";
    private String password = "";
    private boolean checked = false;

    public SavedDevice(QrDeviceInfo info) {
        // An empty device name falls back to the address, so the record always has a name to show.
        if (info.getDeviceName().length() > 0) {
            this.name = info.getDeviceName();
        } else {
            this.name = info.getaddress();
        }
        this.regType = info.getRegType();
        this.address = info.getaddress();
        this.port = info.getport();
        this.domainName = info.getDomainName();
        this.userName = info.getUserName();
        this.password = info.getPassword();
    }

    public SavedDevice(DeviceConfig config) {
        name = config.getTitle();
        // Each access mode maps to a fixed regType. IP_DOMAIN gives 0 with the server host and
        // port; DDNS gives 3 and IPSERVER gives 2, both with the IP-server address, its port and
        // the DDNS domain. Any other mode leaves regType 0 and the address, port and domain at
        // their defaults.
        switch (config.getAccessMode()) {
            case IP_DOMAIN:
                regType = 0;
                address = config.getServerHost();
                port = config.getServerPort();
                break;
            case DDNS:
                regType = 3;
                address = config.getIpServerAddress();
                port = config.getIpServerPort();
                domainName = config.getDdnsDomain();
                break;
            case IPSERVER:
                regType = 2;
                address = config.getIpServerAddress();
                port = config.getIpServerPort();
                domainName = config.getDdnsDomain();
                break;
        }
        // The inherited description and image URL supply the user name and password.
        userName = config.getDescription();
        password = config.getImageUrl();
    }

    public static List<SavedDevice> fromQrInfos(QrDeviceInfo[] infos) {
        List<SavedDevice> devices = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (infos == null || infos.length <= 0) {
            return devices;
        }
        for (QrDeviceInfo info : infos) {
            devices.add(new SavedDevice(info));
        }
        return devices;
    }

    public static QrDeviceInfo[] toQrInfos(List<SavedDevice> devices) {
        // Unlike fromQrInfos, null or empty input returns null rather than an empty array.
        if (devices == null || devices.isEmpty()) {
            return null;
        }
        QrDeviceInfo[] result = new QrDeviceInfo[devices.size()];
        for (int i = 0; i < devices.size(); ++i) {
            SavedDevice device = devices.get(i);
            result[i] = device.toQrInfo();
        }
        return result;
    }

    private QrDeviceInfo toQrInfo() {
        // Arguments follow the QrDeviceInfo constructor order; checked is not passed on.
        return new QrDeviceInfo(name, regType, address, port, domainName, userName, password);
    }

    public String getName() {
        return name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getRegType() {
        return regType;
    }

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public boolean isChecked() {
        return checked;
    }
}
