package com.prilelor.gameapi.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountSetMideo {
    /** True the first time this device reports the user for this type, false after. */
    public static boolean ReportMideo(Context context, String userId, int type) {
        SharedPreferences reported = context.getSharedPreferences("account_mideo", Context.MODE_PRIVATE);
        String key = userId + "_" + type;
        if (reported.getBoolean(key, false)) {
            return false;
        }
        reported.edit().putBoolean(key, true).apply();
        return true;
    }
}
