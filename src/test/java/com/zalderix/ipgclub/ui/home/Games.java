package com.zalderix.ipgclub.ui.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.config.AppConfig;
import com.norbenor.talvetro.weplay.net.okhttp.HttpUtils;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.Screens;
import com.zalderix.ipgclub.ui.home.model.GameInfo;

import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the home, gift and game tests share: a new player signed in who has chosen a game of the seed. */
public final class Games {

    /** 云岚剑侠 grants its gifts into a server and role of the game (auto_grant 1). */
    public static final String SWORDSMAN = "{\"game_id\":\"1001\",\"name\":\"云岚剑侠\",\"auto_grant\":\"1\"}";

    /** Signs a new player in and chooses the game as SelectGameActivity does; the player's id. */
    public static String signInTo(String gameJson) throws Exception {
        // what the Application does in onCreate, then the login screens
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        HttpUtils.init(RuntimeEnvironment.getApplication());
        AppConfig.getInstance().init();
        UserManager.loadUserInfo();
        String player = Screens.signIn(Robolectric.buildActivity(Activity.class).setup().get(), Screens.newPhone());
        UserManager.setPlayerId(player);
        GameInfo game = new Gson().fromJson(gameJson, GameInfo.class);
        GameCache.saveGameInfo(game);
        UserManager.setGameInfo(game);
        return player;
    }

    /** The first view under v that is a TextView showing text, else null. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of list that shows text (waited for, scrolling down the list), else null. */
    public static View row(RecyclerView list, String text) throws Exception {
        return row(list, child -> find(child, text) != null);
    }

    /** The row of list that has a view with id (waited for, scrolling down the list), else null. */
    public static View row(RecyclerView list, int id) throws Exception {
        return row(list, child -> child.findViewById(id) != null);
    }

    private static View row(RecyclerView list, Predicate<View> which) throws Exception {
        return Screens.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (which.test(list.getChildAt(i))) return list.getChildAt(i);
            }
            list.scrollBy(0, list.canScrollVertically(1) ? list.getHeight() / 2 : -100000);
            return null;
        });
    }
}
