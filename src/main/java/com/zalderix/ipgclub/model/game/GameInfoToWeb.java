package com.zalderix.ipgclub.model.game;

/**
 * The chosen role and server, handed to a web page as JSON through its getService(json) function.
 */
public class GameInfoToWeb {

    public String roleName;
    public String serverName;
    public String gid;
    public String roleId;
    public String serverId;
    public String fid;

    public GameInfoToWeb(String roleName, String serverName, String gid, String roleId, String serverId, String fid) {
        this.roleName = roleName;
        this.serverName = serverName;
        this.gid = gid;
        this.roleId = roleId;
        this.serverId = serverId;
        this.fid = fid;
    }
}
