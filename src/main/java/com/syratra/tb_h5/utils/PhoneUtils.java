/*
 * Reads the IMEI through TelephonyManager.getDeviceId. Both a null id and a missing-permission
 * SecurityException come back as "", so callers get "" rather than null or that exception.
 */
package com.syratra.tb_h5.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    /**
     * 获取手机IMEI，无权限时返回空字符串
     */
    public static String getPhoneImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
