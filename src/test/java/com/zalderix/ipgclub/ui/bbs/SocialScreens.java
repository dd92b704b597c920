package com.zalderix.ipgclub.ui.bbs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Clicks;

import com.norbenor.talvetro.weplay.config.AppConfig;
import com.norbenor.talvetro.weplay.net.okhttp.HttpUtils;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.config.UserTokenStore;
import com.zalderix.ipgclub.session.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.UdidService;

/** What the BBS, forum and chat tests share: a signed-in player, a host for the tab, waiting for answers. */
public final class SocialScreens {

    private static final AtomicInteger PLAYERS = new AtomicInteger();

    /** The activity that holds a tab, as MainActivity does. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** Signs in a player who is new to the server stand-in (the login SDK's token); returns the player id. */
    public static String signIn() {
        Clicks.enable();
        Context app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        HttpUtils.init(app);
        AppConfig.getInstance().init();
        String playerId = String.valueOf(60000 + PLAYERS.incrementAndGet());
        UdidService.bind("tok-" + playerId, playerId);
        UserTokenStore.saveToken("tok-" + playerId);
        UserManager.loadUserInfo();
        UserManager.setPlayerId(playerId);
        return playerId;
    }

    /** A host activity showing fragment. */
    public static Host show(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Runs the main looper until condition holds (the stand-in's answers arrive on it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** The row view of adapter position position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
