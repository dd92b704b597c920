package com.zalderix.ipgclub.model.game;

/** A player's role on a game server. */
public class GameRole {

    private int roleId;
    private String roleName;

    public GameRole() {
    }

    public GameRole(int roleId, String roleName) {
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
