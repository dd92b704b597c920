/*
 * Saves the chosen game role, game server and game info through DebugConfig's named stores. Role
 * and server go into a store whose name joins the current game id and player id from UserManager,
 * so each player and game pair keeps its own choice. Game info is a single JSON string in the
 * shared SP_GAME store. The readers return null when nothing usable was saved.
 */
package com.zalderix.ipgclub.session;

import android.text.TextUtils;

import com.zalderix.ipgclub.model.game.GameRole;
import com.zalderix.ipgclub.model.game.GameServer;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.norbenor.talvetro.weplay.utils.DebugConfig;
import com.google.gson.Gson;

public class GameCache {

    public static String getPrefName() {
        // Example: game id 5 and player id 42 give "sp_game5_42", while two empty ids give
        // "sp_game_".
        return PrefKeys.SP_GAME + UserManager.getGameId() + "_" + UserManager.getPlayerId();
    }

    //游戏角色
    public static void saveGameRole(GameRole gameRole) {

        DebugConfig.putString(getPrefName(), PrefKeys.GAME_ROLE, gameRole.getRoleName());
        DebugConfig.putInt(getPrefName(), PrefKeys.GAME_ROLE_ID, gameRole.getRoleId());
    }

    //游戏服
    public static void saveGameServer(GameServer gameServer) {

        DebugConfig.putString(getPrefName(), PrefKeys.GAME_SERVER, gameServer.getName());
        DebugConfig.putInt(getPrefName(), PrefKeys.GAME_SERVER_ID, gameServer.getId());
    }

    public static GameRole getGameRole() {
        String roleName = DebugConfig.getString(getPrefName(), PrefKeys.GAME_ROLE, "");
        int roleId = DebugConfig.getInt(getPrefName(), PrefKeys.GAME_ROLE_ID, 0);
        // A role counts only if both its name and id were stored; 0 marks "absent", so a real role
        // id of 0 reads back as null.
        if (TextUtils.isEmpty(roleName) || roleId == 0) {
            return null;
        }
        return new GameRole(roleId, roleName);
    }

    public static GameServer getGameServer() {
        String skName = DebugConfig.getString(getPrefName(), PrefKeys.GAME_SERVER, "");
        int skId = DebugConfig.getInt(getPrefName(), PrefKeys.GAME_SERVER_ID, 0);
        // The same rule as for roles applies: an empty name or id 0 gives null.
        if (TextUtils.isEmpty(skName) || skId == 0) {
            return null;
        }
        return new GameServer(skId, skName);
    }

    public static GameInfo getCachedGameInfo() {
        String gameJson = DebugConfig.getString(PrefKeys.SP_GAME, PrefKeys.GAME_INFO, "");
        Gson gson = new Gson();
        // An empty stored string, as saveGameInfo writes for null, makes Gson return null.
        return gson.fromJson(gameJson, GameInfo.class);
    }

    public static void saveGameInfo(GameInfo gameInfo) {
        if (gameInfo == null) {
            // Clearing writes an empty string instead of removing the key, and getCachedGameInfo
            // reads that back as null.
            DebugConfig.putString(PrefKeys.SP_GAME, PrefKeys.GAME_INFO, "");
        } else {
            Gson gson = new Gson();
            String gameJoson = gson.toJson(gameInfo);
            DebugConfig.putString(PrefKeys.SP_GAME, PrefKeys.GAME_INFO, gameJoson);
        }
    }
}
