package com.dcproxy.framework;

import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.PlatformConfig;

/** The framework's init: it ends by calling initChannelSDK() on the channel plug-in of the settings. */
public class DcInit {
    private static DcInit instance;

    private DcInit() {
    }

    public static DcInit getInstance() {
        if (instance == null) {
            instance = new DcInit();
        }
        return instance;
    }

    public void beginInit() {
        // The four plug-ins share no type, so the one named in the settings is called by reflection.
        String plugin = PlatformConfig.getInstance().getData("JYSL_CHANNEL_PLUGIN", "");
        try {
            Class<?> pluginClass = Class.forName(plugin);
            Object sdk = pluginClass.getMethod("getInstance").invoke(null);
            pluginClass.getMethod("initChannelSDK").invoke(sdk);
        } catch (ReflectiveOperationException e) {
            DcLogUtil.e("DcInit", "init of channel plug-in " + plugin + " failed: " + e);
        }
    }
}
