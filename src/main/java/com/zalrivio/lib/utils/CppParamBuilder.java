/*
 * Builds a parameter string from the game_id held in ConfigStore, choosing its form from the
 * requested length ctx.
 */
package com.zalrivio.lib.utils;

import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.DialogDelegate;

/**
 * CPPParam生成工具类
 * 
 */
public class CppParamBuilder implements DialogDelegate
{

    public static String buildCppParam(int ctx)
    {
        String gameId = (String)ConfigStore.getInstance().get("game_id");

        Object ready = ConfigStore.getInstance().get("is_game_id_ready");
        // Throws a RuntimeException unless is_game_id_ready is Boolean true and game_id is
        // non-empty; the log text says game_id is missing from ixlavik_config.txt.
        if ((ready == null || !(Boolean)ready) || TextUtils.isEmpty(gameId))
        {
            Log.e("error", "ixlavik_config.txt文件没有配置game_id项");
            throw new RuntimeException("ixlavik_config.txt文件没有配置game_id项");
        }

        String cppParam = gameId;
        // With an 8-character game_id, ctx 5 returns shortParam(5), ctx 8 to 13 returns game_id
        // unchanged, and ctx 20 returns game_id plus fillString(12).
        if (ctx < gameId.length())
        {
            cppParam = DensityUtils.shortParam(ctx);
        }
        else
        {
            if (ctx < gameId.length() || ctx >= gameId.length() + 6)
            {
                cppParam = gameId + DensityUtils.fillString(ctx - gameId.length());
            }
        }
        DebugLog.debug("cppparam", cppParam);
        return cppParam;
    }
}
