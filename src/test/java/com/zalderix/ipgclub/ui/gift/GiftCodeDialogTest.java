package com.zalderix.ipgclub.ui.gift;

import static com.zalderix.ipgclub.ui.Screens.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.Games;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** A game that doesn't grant gifts itself hands out a code: the claim shows it, ready to copy (needs DataBinderMapperImpl). */
@RunWith(RobolectricTestRunner.class)
public class GiftCodeDialogTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Test
    public void theClaimedGiftsCodeIsShownAndCopied() throws Exception {
        Games.signInTo("{\"game_id\":\"1002\",\"name\":\"星海舰队\",\"auto_grant\":\"0\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GiftCenterActivity.show(from);
        ActivityController<GiftCenterActivity> centre = Robolectric.buildActivity(GiftCenterActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup();

        Games.row(centre.get().getRecyclerview(), "燃料").findViewById(R.id.tv_get_gift).performClick();
        DialogFragment code = await(() -> (DialogFragment) centre.get().getSupportFragmentManager().findFragmentByTag("showExchangeCode"));
        await(() -> code.getView());
        code.getView().findViewById(R.id.btn_cope).performClick();

        ClipboardManager clipboard = (ClipboardManager) centre.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("GF1002-"));
        centre.destroy();
    }
}
