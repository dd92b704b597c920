package com.zalderix.ipgclub.ui.my;

import static com.zalderix.ipgclub.ui.bbs.SocialScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.internal.Clicks;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.UserApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.Screens;
import com.zalderix.ipgclub.ui.bbs.SocialScreens;
import com.zalderix.ipgclub.ui.my.model.Album;
import com.zalderix.ipgclub.ui.my.model.PersonInfo;
import com.zalderix.ipgclub.ui.my.model.WpkBirthday;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.AccountService;
import stubserver.AppService;
import stubserver.StubServer;

/** The profile's own screens: nickname, real-name check, phone binding, the album viewer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** What the Application does in onCreate. */
    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        UserManager.loadUserInfo();
        Clicks.enable();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** A valid ID number no other account holds (the check digit of GB 11643). */
    private static String idCard() {
        String body = "110105" + "1990" + String.format("%07d", System.nanoTime() % 10000000);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /** The signed-in player as the Me tab loads it. */
    static PersonInfo me() throws Exception {
        final PersonInfo[] me = new PersonInfo[1];
        UserApi.loadUserInfo("test", new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                me[0] = new Gson().fromJson(json, PersonInfo.class);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        await(() -> me[0] != null);
        return me[0];
    }

    @Test
    public void aNewNicknameReachesTheServer() throws Exception {
        SocialScreens.signIn();
        ModifyNickNameActivity screen = open(ModifyNickNameActivity.class, null);
        type(screen, R.id.et_modify_nick_name, "新昵称");

        screen.getTitleBar().getTitleRightText().performClick();

        await(screen::isFinishing);
        assertEquals("新昵称", me().getUser_info().getUsername());
    }

    @Test
    public void theRealNameCheckPassesWithAValidIdNumberOnly() throws Exception {
        Screens.signIn(Robolectric.buildActivity(Activity.class).setup().get(), Screens.newPhone());
        RealNameAuthActivity screen = open(RealNameAuthActivity.class, null);
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_card, "110105199001010000");
        screen.findViewById(R.id.tv_auth).performClick();
        await(() -> "实名制认证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_card, idCard());
        screen.findViewById(R.id.tv_auth).performClick();

        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void aPhoneIsBoundWithItsSmsCode() throws Exception {
        Screens.signIn(Robolectric.buildActivity(Activity.class).setup().get(), null);
        UserManager.getInstance().setUserInfo(me().getUser_info());
        String phone = Screens.newPhone();
        BindPhoneActivity screen = open(BindPhoneActivity.class, null);
        type(screen, R.id.etPhoneNum, phone);
        screen.findViewById(R.id.vVerifyCode).performClick();
        type(screen, R.id.etCode, Screens.await(() -> AccountService.codeSentTo(phone)));
        screen.findViewById(R.id.idLicenseBox).performClick();

        screen.findViewById(R.id.btnNext).performClick();

        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(phone, UserManager.getInstance().getUserInfoWrapper().userInfo.getMobile());
        assertEquals(phone, me().getUser_info().getMobile());
    }

    @Test
    public void aWrongSmsCodeClosesTheLoadingAndKeepsTheScreen() throws Exception {
        Screens.signIn(Robolectric.buildActivity(Activity.class).setup().get(), null);
        UserManager.getInstance().setUserInfo(me().getUser_info());
        BindPhoneActivity screen = open(BindPhoneActivity.class, null);
        type(screen, R.id.etPhoneNum, Screens.newPhone());
        type(screen, R.id.etCode, "000000");
        screen.findViewById(R.id.idLicenseBox).performClick();

        screen.findViewById(R.id.btnNext).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(loading.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aBoundPhoneIsReplacedWithTheAppServersSmsCode() throws Exception {
        Screens.signIn(Robolectric.buildActivity(Activity.class).setup().get(), Screens.newPhone());
        UserManager.getInstance().setUserInfo(me().getUser_info());
        String phone = Screens.newPhone();
        BindPhoneActivity screen = open(BindPhoneActivity.class, null);
        type(screen, R.id.etPhoneNum, phone);
        screen.findViewById(R.id.vVerifyCode).performClick();
        type(screen, R.id.etCode, Screens.await(() -> AppService.smsSentTo(phone)));
        screen.findViewById(R.id.idLicenseBox).performClick();

        screen.findViewById(R.id.btnNext).performClick();

        await(screen::isFinishing);
        assertEquals(phone, me().getUser_info().getMobile());
    }

    @Test
    public void theAlbumViewerShowsThePhotosFromTheTappedOne() throws Exception {
        List<Album> album = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Album photo = new Album();
            photo.setImgurl("http://127.0.0.1/img/" + i + ".png");
            album.add(photo);
        }
        Album addTile = new Album();
        addTile.setAdd(true);
        album.add(addTile);
        BigImageViewer.initialize(GlideImageLoader.with(RuntimeEnvironment.getApplication()));
        Activity from = open(Activity.class, null);
        ImageViewActivity.show(from, album, 2, true);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();

        ImageViewActivity screen = open(ImageViewActivity.class, started);

        RecyclerView pages = screen.findViewById(R.id.recycler_view);
        assertEquals(3, pages.getAdapter().getItemCount());
        SocialScreens.row(pages, 2);
        assertTrue(pages.getLayoutManager().findViewByPosition(2) != null);
    }

    @Test
    public void aBirthdayInTheFutureIsRefusedAndAPastOneIsPicked() throws Exception {
        SelectBirthDialog dialog = new SelectBirthDialog();
        WpkBirthday[] picked = new WpkBirthday[1];
        dialog.setBirthSelectListener(birthday -> picked[0] = birthday);
        dialog.show(open(SocialScreens.Host.class, null).getSupportFragmentManager(), null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Calendar now = Calendar.getInstance();
        // Next month, or in December the next day.
        dialog.mViewMonth.setCurrentItem(now.get(Calendar.MONTH) + 1);
        dialog.mViewDay.setCurrentItem(now.get(Calendar.DAY_OF_MONTH));
        dialog.mBtnConfirm.performClick();
        assertNull(picked[0]);
        assertEquals(dialog.getString(R.string.can_not_birth_in_future), ShadowToast.getTextOfLatestToast());

        dialog.mViewYear.setCurrentItem(0);
        dialog.mBtnConfirm.performClick();

        assertTrue(picked[0].toString().startsWith("1900-"));
    }
}
