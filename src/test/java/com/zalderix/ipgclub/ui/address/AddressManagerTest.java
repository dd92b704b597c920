package com.zalderix.ipgclub.ui.address;

import static com.zalderix.ipgclub.ui.bbs.SocialScreens.await;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.AddressApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.address.model.Address;
import com.zalderix.ipgclub.ui.bbs.SocialScreens;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** The addresses screen (from the settings): add one, edit one, make one the default, delete one. */
@RunWith(RobolectricTestRunner.class)
public class AddressManagerTest {

    private ActivityController<AddressManagerActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    private AddressManagerActivity open() {
        controller = Robolectric.buildActivity(AddressManagerActivity.class).setup();
        return controller.get();
    }

    private static RecyclerView list(AddressManagerActivity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    private static List<Address> rows(AddressManagerActivity screen) {
        RecyclerView list = list(screen);
        return list == null ? null : ((AddressAdapter) list.getAdapter()).getData();
    }

    private static int rowOf(AddressManagerActivity screen, String consignee) {
        List<Address> rows = rows(screen);
        for (int i = 0; i < rows.size(); i++) {
            if (consignee.equals(rows.get(i).consignee)) {
                return i;
            }
        }
        return -1;
    }

    private static void type(AddressManagerActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void save(String consignee) throws Exception {
        Address address = new Address();
        address.consignee = consignee;
        address.mobile = "13800138000";
        address.pcd = "广东省 广州市";
        address.address = consignee + "路1号";
        address.zipcode = "510000";
        final boolean[] done = new boolean[1];
        AddressApi.editAddress("test", address, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        await(() -> done[0]);
    }

    @Test
    public void anAddressFilledInIsSavedListedAndTheFirstIsTheDefault() throws Exception {
        SocialScreens.signIn();
        AddressManagerActivity screen = open();
        screen.findViewById(R.id.btn_add_new_address).performClick();
        await(() -> screen.findViewById(R.id.btn_save) != null);
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_phone, "13800138000");
        type(screen, R.id.et_location, "广东省 广州市");
        type(screen, R.id.et_position, "天河路1号");
        type(screen, R.id.et_zip_code, "510000");

        screen.findViewById(R.id.btn_save).performClick();

        await(() -> rows(screen) != null && rows(screen).size() == 1);
        Address saved = rows(screen).get(0);
        assertEquals("天河路1号", saved.address);
        assertEquals("1", saved.defaultStatus);
        assertEquals(saved.id, UserManager.getAddress().id);
    }

    @Test
    public void anEditedAddressIsSavedWithItsNewStreet() throws Exception {
        SocialScreens.signIn();
        save("赵六");
        AddressManagerActivity screen = open();
        await(() -> rows(screen).size() == 1);
        Address edited = rows(screen).get(0);
        SocialScreens.row(list(screen), 0).findViewById(R.id.tv_edit).performClick();
        await(() -> screen.findViewById(R.id.btn_save) != null);
        type(screen, R.id.et_position, "赵六路2号");

        screen.findViewById(R.id.btn_save).performClick();

        // back on the list, loaded again from the server
        await(() -> rows(screen) != null && rows(screen).size() == 1 && rows(screen).get(0) != edited);
        assertEquals("赵六路2号", rows(screen).get(0).address);
    }

    @Test
    public void aTappedAddressBecomesTheDefaultAndADeletedOneLeavesTheList() throws Exception {
        SocialScreens.signIn();
        save("李四");
        save("王五");
        AddressManagerActivity screen = open();
        await(() -> rows(screen).size() == 2);

        SocialScreens.row(list(screen), rowOf(screen, "王五")).findViewById(R.id.radio).performClick();
        await(() -> UserManager.getAddress() != null && "王五".equals(UserManager.getAddress().consignee));
        SocialScreens.row(list(screen), rowOf(screen, "李四")).findViewById(R.id.tv_delete).performClick();

        await(() -> rows(screen).size() == 1);
        assertEquals("王五", rows(screen).get(0).consignee);
        assertEquals("1", rows(screen).get(0).defaultStatus);
    }

    @Test
    public void addressesAreListedInTheServersOrder() throws Exception {
        SocialScreens.signIn();
        save("孙一");
        save("钱二");
        save("陈三");
        AddressManagerActivity screen = open();
        await(() -> rows(screen).size() == 3);

        assertEquals("孙一", rows(screen).get(0).consignee);
        assertEquals("钱二", rows(screen).get(1).consignee);
        assertEquals("陈三", rows(screen).get(2).consignee);
    }
}
