package com.zalderix.ipgclub.ui;

import static com.zalderix.ipgclub.ui.Screens.await;
import static com.zalderix.ipgclub.ui.Screens.newPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.login.ModifyPasswordActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountService;
import stubserver.StubServer;

/** Resetting a forgotten password with an SMS code (the password login's "forgot" screen). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    /** What the Application does in onCreate (the manifest doesn't name it until the main screen builds). */
    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aPasswordResetWithTheSmsCodeIsConfirmed() throws Exception {
        String phone = newPhone();
        Screens.signIn(Robolectric.buildActivity(Activity.class).setup().get(), phone);
        ModifyPasswordActivity reset = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        String loginCode = AccountService.codeSentTo(phone);
        type(reset, R.id.et_phone_num, phone);
        reset.findViewById(R.id.id_verify_code).performClick();
        type(reset, R.id.et_code, await(() -> loginCode.equals(AccountService.codeSentTo(phone)) ? null : AccountService.codeSentTo(phone)));
        type(reset, R.id.et_new_password, "pass-1234");
        type(reset, R.id.et_repeat_password, "pass-1234");

        reset.findViewById(R.id.tv_confirm).performClick();

        assertEquals("修改成功", await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) ? "修改成功" : null));
        assertTrue(reset.isFinishing());
    }
}
