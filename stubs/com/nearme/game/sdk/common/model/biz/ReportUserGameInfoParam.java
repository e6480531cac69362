/* STAND-IN of the OPPO game SDK (sign-in and billing that no registry serves), for runs and tests on this machine. */
package com.nearme.game.sdk.common.model.biz;

/** A role report. */
public class ReportUserGameInfoParam {
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String realmId;
    private final String realmName;
    private final String chapter;
    private final String extraData;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId, String realmName,
            String chapter, String extraData) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.realmId = realmId;
        this.realmName = realmName;
        this.chapter = chapter;
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        return "ReportUserGameInfoParam{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", realmId=" + realmId + ", realmName=" + realmName + ", chapter=" + chapter + ", extraData="
                + extraData + "}";
    }
}
