/*
 * Singleton session manager that drives one-step Wi-Fi configuration together with SADP device
 * discovery. init must run before start, because it builds the Wi-Fi manager from the context's
 * mask address and creates the DeviceFindHandler that start passes to SADP. start and stop are
 * synchronized on the instance and use the running flag, so repeated calls do nothing. The
 * listener field is guarded by a separate lock object, which the handler also uses when it
 * delivers results.
 */
package com.elrilor.view.business.device;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.Sadp;
import com.hikvision.wifi.configuration.BaseUtil;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.elrilor.view.business.search.ResultListenerHolder;
import com.elrilor.view.business.search.SessionManager;
import com.elrilor.view.util.StringUtils2;

import java.util.regex.Pattern;

public class OneStepWifiConfigurator implements SessionManager {
    private static OneStepWifiConfigurator instance = null;
    private final Pattern linkLocalPattern = Pattern.compile("^169.254.*");
    private final Pattern unspecifiedPattern = Pattern.compile("0.0.0.0");
    private final Pattern broadcastPattern = Pattern.compile("255.255.255.*");
    ResultListenerHolder listener;
    private OneStepWifiConfigurationManager wifiManager = null;
    private DeviceFindCallBack deviceFindCallback = null;
    final Object lock;

    /**
     * @return Static instance.
     */
    public static synchronized SessionManager getInstance() {
        if (null == instance) {
            instance = new OneStepWifiConfigurator();
        }

        return instance;
    }

    private OneStepWifiConfigurator() {
        this.lock = new Object();
    }

    final boolean isValidIp(String ip) {
        return !this.linkLocalPattern.matcher(ip).matches() && !this.unspecifiedPattern.matcher(ip).matches() && !this.broadcastPattern.matcher(ip).matches();
    }


    /**
     * Set only after the Wi-Fi configuration returns 2 and SADP starts successfully; stop tears
     * down both only when this flag is set.
     */
    private boolean running = false;

    @Override
    public synchronized void stop() {
        if (running) {
            Sadp.getInstance().SADP_Stop();
            wifiManager.stopConfig();
            running = false;
        }
    }

    @Override
    public void init(Context context) {
        String mask = BaseUtil.getMaskIpAddress(context);

        this.wifiManager = new OneStepWifiConfigurationManager(context, mask);
        this.deviceFindCallback = new DeviceFindHandler(this);

    }

    @Override
    public void setListener(ResultListenerHolder holder) {

        synchronized (this.lock) {
            this.listener = holder;
        }
    }

    @Override
    public boolean isValidSerial(String serial) {
        // Example: "123456789" passes if StringUtils2.isNumeric accepts it, while "12345678" fails
        // on length.
        return !TextUtils.isEmpty(serial) && StringUtils2.isNumeric(serial) && serial.length() == 9;
    }


    @Override
    synchronized public boolean start(String ssid, String password) {
        boolean status = true;

        // If a session is already running, the call returns true and nothing is restarted.
        if (!running) {
            int result = this.wifiManager.startConfig(ssid, password, 10, 200);

            // Only code 2 counts as success; for any other code SADP is not started and running
            // stays false.
            if (2 != result) {
                status = false;
            } else {
                status = Sadp.getInstance().SADP_Start_V30(this.deviceFindCallback);

                if (status) {

                    // The auto-request interval is applied only after SADP has started with the
                    // discovery callback.
                    Sadp.getInstance().SADP_SetAutoRequestInterval(10);
                    running = true;
                }
            }
        }
        return status;
    }
}
