package com.dcproxy.framework;

import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.util.PlatformConfig;

/** The SDK's state: the init and login flags, the ids from the settings, the session and roles. */
public class PrileLorConfig {
    public static String JYSL_GAMEID = PlatformConfig.getInstance().getData("JYSL_GAMEID", "");
    public static String JYSL_PARTNERID = PlatformConfig.getInstance().getData("JYSL_PARTNERID", "");
    public static String JYSL_CHANNEL_ID = PlatformConfig.getInstance().getData("JYSL_CHANNEL_ID", "");

    // The session that the SDK server's login answer opens.
    public static String sUid;
    public static String sAccount;
    public static String sNewUid;
    public static String sToken;
    public static String sUserName;

    // The roles that the game sets before it asks for a role report.
    public static DcRoleParam onCreateRoleInfo;
    public static DcRoleParam onEnterRoleInfo;
    public static DcRoleParam onLevelUpRoleInfo;

    private static PrileLorConfig instance;
    private boolean isInit;
    private boolean isLogin;

    private PrileLorConfig() {
    }

    public static PrileLorConfig getInstance() {
        if (instance == null) {
            instance = new PrileLorConfig();
        }
        return instance;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
