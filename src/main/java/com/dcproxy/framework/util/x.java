package com.dcproxy.framework.util;

import android.app.Application;

/** Holds the Application that the game hands in. */
public class x {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application app() {
        return app;
    }
}
