/*
 * The file is loaded once, on the first getInstance call, into an in-memory Properties. getData
 * then looks up a key in system properties, then the file, then the default. PrileLorConfig and
 * HttpContract copy values into static fields when their classes load, so a system property set
 * after that does not reach them.
 */
package com.dcproxy.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The settings: jysl_config.properties on the class path. A Java system property of the same name
 * overrides a value.
 */
public class PlatformConfig {
    private static PlatformConfig instance;
    private final Properties properties = new Properties();

    private PlatformConfig() {
        try (InputStream in = PlatformConfig.class.getResourceAsStream("/jysl_config.properties")) {
            // Read through a UTF-8 reader, so non-ASCII values are decoded as UTF-8, not with the
            // Latin-1 default of Properties.load(InputStream).
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static PlatformConfig getInstance() {
        if (instance == null) {
            instance = new PlatformConfig();
        }
        return instance;
    }

    public String getData(String key, String defaultValue) {
        // Example: once ExampleGame sets SDK_BASE_HOST, getData("SDK_BASE_HOST", "") returns the
        // server URL whatever the file holds.
        return System.getProperty(key, properties.getProperty(key, defaultValue));
    }
}
