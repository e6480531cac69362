/*
 * Keeps one role's id, name, level and server, set once by the constructor and read only through
 * getters. ExampleGame keeps separate instances in PrileLorConfig for create, enter and level-up,
 * and DcPayParam takes its role and server ids from one.
 */
package com.dcproxy.framework.bean;

/** A role of the game, as the game reports it. */
public class DcRoleParam {
    private final String roleId;
    private final String roleName;
    /**
     * Final like the other fields, so a level-up needs a new object, as with level 13 in
     * ExampleGame.
     */
    private final int roleLevel;
    private final String serverId;
    private final String serverName;

    public DcRoleParam(String roleId, String roleName, int roleLevel, String serverId, String serverName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
