/*
 * A mutable holder for one OPPO account's fields, each null until its setter is called. Adid,
 * channel, ssoid, mobile and user name can be read back through getters. Token and email have
 * setters only, so nothing in this class returns them.
 */
package com.prilelor.oppo.plugin;

/** The signed-in OPPO account. */
public class OPPOBean {
    private String adid;
    private String channel;
    private String token;
    private String ssoid;
    private String mobile;
    private String userName;
    private String email;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
