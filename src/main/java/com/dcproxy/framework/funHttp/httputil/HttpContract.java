package com.dcproxy.framework.funHttp.httputil;

import com.dcproxy.framework.util.PlatformConfig;

public class HttpContract {
    /** The SDK server's base address, from the settings. */
    public static final String SDK_BASE_HOST = PlatformConfig.getInstance().getData("SDK_BASE_HOST", "");
}
