package com.prilelor.vivo.util;

/** vivo's ids and key, filled from the settings by applicationOnCreate. */
public class Config {
    public static String APP_ID = "";
    public static String CP_ID = "";
    public static String APP_KEY = "";
}
