/* STAND-IN of Huawei Mobile Services (sign-in, games and in-app purchase that no registry serves), for runs and tests on this machine. */
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {
    public static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
