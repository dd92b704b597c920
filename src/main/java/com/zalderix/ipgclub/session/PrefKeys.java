/*
 * Constant keys for the game preference store and its role, server, info and first-open entries.
 * SP_GAME also starts the per-player store names that GameCache builds.
 */
package com.zalderix.ipgclub.session;

public class PrefKeys {
    public static final String SP_GAME = "sp_game";
    public static final String GAME_SERVER_ID = "game_server_id";
    public static final String GAME_SERVER = "game_server";
    //游戏角色
    public static final String GAME_ROLE = "game_role";
    public static final String GAME_ROLE_ID = "game_role_id";
    //游戏信息
    public static final String GAME_INFO = "game_info";
    public static final String FIRST_OPEN = "first_open";
}
