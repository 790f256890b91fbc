/*
 * Checks whether a string is a dotted-quad IPv4 address after trimming surrounding spaces; null or
 * empty input returns false.
 */
package com.elrilor.view.util;

import android.text.TextUtils;

public class AddressValidator {

    public static boolean isValidIpv4(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            ip = ip.trim();
            if (ip.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
                String[] nums = ip.split("\\.");
                if (Integer.parseInt(nums[0]) < 255
                        && Integer.parseInt(nums[1]) < 255
                        && Integer.parseInt(nums[2]) < 255
                        && Integer.parseInt(nums[3]) < 255) {
                    return true;
                }
            }
        }
        return false;
    }

}
