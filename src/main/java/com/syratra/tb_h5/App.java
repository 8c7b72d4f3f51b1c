/*
 * Initialises the ad SDK once per process with ConfigInfo.initAppId. The OAID the SDK reports is
 * kept in the static oaid, which stays empty until that callback runs.
 */
package com.syratra.tb_h5;

import android.app.Application;

import com.tb.mob.TbManager;

public class App extends Application {

    /**
     * 设备的oaid，由广告SDK初始化时返回
     */
    public static String oaid = "";

    @Override
    public void onCreate() {
        super.onCreate();
        TbManager.init(this, ConfigInfo.initAppId, new TbManager.IsInitListener() {
            @Override
            public void getOAID(String s) {
                oaid = s;
            }
        });
    }
}
