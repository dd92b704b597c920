/*
 * Shows a user's profile, starting from either a uid or a PersonInfo serialized into the intent,
 * then loads the full profile from the server and rebuilds an album grid and a list of profile
 * fields from the reply. When the profile is the viewer's own, the field rows open editors or
 * dialogs, and each edit goes to the server. After an edit, the matching row is updated and a
 * change broadcast is sent. The broadcast receiver also applies nickname, signature and album
 * changes made on other screens. For another user, a bottom bar offers follow, block and chat
 * actions. Most handlers read personInfo, items or the adapters, so they rely on loadProfile
 * having succeeded first.
 */
package com.zalderix.ipgclub.ui.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.BroadcastSender;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.net.api.UserApi;
import com.zalderix.ipgclub.util.ImageCompressor;
import com.zalderix.ipgclub.model.account.UserInfo;
import com.zalderix.ipgclub.ui.chat.ChatActivity;
import com.zalderix.ipgclub.ui.my.adapter.AlbumAdapter;
import com.zalderix.ipgclub.ui.my.adapter.ModifyItemAdapter;
import com.zalderix.ipgclub.ui.my.model.Album;
import com.zalderix.ipgclub.ui.my.model.ModifyItem;
import com.zalderix.ipgclub.ui.my.model.PersonInfo;
import com.zalderix.ipgclub.ui.my.model.WpkBirthday;
import com.zalderix.ipgclub.ui.my.model.UserProfile;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.thirdpart.decoration.SpaceItemDecoration;
import com.norbenor.talvetro.weplay.utils.ActivityUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.norbenor.talvetro.weplay.utils.ImagePicker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.d;

import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModifyActivity extends BaseActivity {

    private static final String TAG = "ModifyActivity";

    private static final String EXTRA_INFO = "extra_info";
    private static final String EXTRA_UID = "uid";
    /**
     * Upper bound on album entries, counting the trailing add placeholder. With 8 photos the
     * placeholder is appended, giving 9 entries; with 9 photos none is appended.
     */
    private static final int MAX_ALBUM_COUNT = 9;

    /**
     * These type codes match the codes passed to sendUserInfoChanged in these files: 0 for the
     * nickname, 2 for gender, 3 for birthday and 5 for the album. userInfoReceiver compares the
     * broadcast's "extra_type" against TYPE_NICK_NAME and TYPE_SIGN.
     */
    private static final int TYPE_NICK_NAME = 0x00;  //昵称
    private static final int TYPE_SIGN = 0x01;  //签名
    private static final int TYPE_GENDER = 0x02;  //性别
    private static final int TYPE_BIRTHDAY = 0x03;  //生日
    private static final int TYPE_AREA = 0x04;  //地区
    private static final int TYPE_ALBUM = 0x05;  //相册


    @BindView(R.id.list_album)
    RecyclerView mAlbumList;
    @BindView(R.id.list_item)
    RecyclerView mItemList;
    @BindView(R.id.layout_bottom)
    ViewGroup layoutBottom;
    @BindView(R.id.add_attention)
    TextView addAttention;

    @BindView(R.id.add_black)
    TextView addBlack;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set from the server reply (isSelf == 1). It decides the title, whether the bottom bar shows,
     * whether rows are clickable and whether the album gets an add placeholder.
     */
    private boolean isSelf = false;  //判断是否是自己,默认不是
    /**
     * Starts from profile.isFriend() on each load, and changeRelation then flips it locally.
     */
    private boolean isAttention = false;  //与对方是否已经是好友关系
    /**
     * Changed only by addBlack; loadProfile never sets it.
     */
    private boolean isBlack = false;   //是否拉黑对方
    private PersonInfo personInfo;
    private AlbumAdapter albumAdapter;
    private ModifyItemAdapter itemAdapter;
    /**
     * Rows are in a fixed order: 0 account, 1 nickname, 2 signature, 3 gender, 4 birthday, 5 area.
     * The click switch, the receiver and the update callbacks all address rows by these indices,
     * so reordering the rows means updating every one of those places.
     */
    private List<ModifyItem> items;
    /**
     * initItemList runs again on every successful reload, so this flag keeps spacing decorations
     * from stacking up on the list.
     */
    private boolean itemDecorationAdded = false;


    /**
     * Sends the whole PersonInfo as JSON so the uid can be read back in handleChildLogic. A null
     * info returns without starting anything.
     */
    public static void show(Activity activity, PersonInfo personInfo) {
        if (personInfo == null) {
            return;
        }
        Intent mIntent = new Intent(activity, ModifyActivity.class);
        mIntent.putExtra(EXTRA_INFO, new Gson().toJson(personInfo));
        activity.startActivity(mIntent);
    }

    /**
     * Only the uid travels; every displayed field comes from loadProfile.
     */
    public static void show(Fragment fragment, String uid) {
        Intent mIntent = new Intent(fragment.getContext(), ModifyActivity.class);
        mIntent.putExtra(EXTRA_UID, uid);
        fragment.startActivity(mIntent);
    }

    public static void show(Activity activity, String uid) {
        Intent mIntent = new Intent(activity, ModifyActivity.class);
        mIntent.putExtra(EXTRA_UID, uid);
        activity.startActivity(mIntent);
    }


    /**
     * Takes the uid from the EXTRA_INFO JSON when present, otherwise from EXTRA_UID. The same uid
     * is then used for the first load and for every pull-to-refresh.
     */
    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String uid;
        if (intent.hasExtra(EXTRA_INFO)) {
            String userJson = intent.getStringExtra(EXTRA_INFO);
            // This decoded personInfo is used only for the uid; loadProfile replaces it with the
            // server version on success.
            personInfo = new Gson().fromJson(userJson, PersonInfo.class);
            uid = personInfo.getUser_info().getUid();
        } else {
            uid = intent.getStringExtra(EXTRA_UID);
        }
        loadProfile(uid);
        // The lambda captures the uid above, so each refresh reloads the same user.
        refreshLayout.a((d) refresh -> loadProfile(uid));
        refreshLayout.a(false);
        ActivityUtils.setMode(this, 3);
    }


    /**
     * Both callbacks make the same two dismissal calls, so neither path leaves the progress dialog
     * up. On success, the reply is used only if it parses as a JSON object. A non-object reply
     * leaves the screen as it was.
     */
    private void loadProfile(String uid) {
        UserApi.loadUserInfo(TAG, uid, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String data) {
                dismissProcess();
                refreshLayout.g();
                JsonElement mElement = new JsonParser().parse(data);
                if (mElement.isJsonObject()) {
                    UserProfile profile = UserProfile.fromJson(data);
                    isAttention = profile.isFriend();
                    personInfo = profile.toPersonInfo();

                    // isSelf and personInfo must be set before the two init calls below, because
                    // both read them. notifyOptions runs last because it reads isAttention, which
                    // is set above.
                    isSelf = profile.isSelf == 1;
                    if (isSelf) {
                        setTitle("编辑资料");
                        layoutBottom.setVisibility(View.GONE);
                    } else {
                        setTitle("个人资料");
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                    initAlbumList();
                    initItemList();
                    notifyOptions();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProcess();
                refreshLayout.g();
            }
        });
    }


    /**
     * Builds a 4-column grid. For self, it appends the add placeholder to the album list. For
     * someone else with no photos, it shows a single blank Album. A click on the placeholder opens
     * the picker; a click on any other tile opens the viewer at that position.
     */
    private void initAlbumList() {
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mAcitivty, 4);
        mAlbumList.setLayoutManager(mGridLayoutManager);
        mAlbumList.setHasFixedSize(true);
        mAlbumList.setItemAnimator(new DefaultItemAnimator());

        List<Album> list = personInfo.getAlbum();
        if (isSelf) {
            // For self, the adapter receives personInfo's own album list with the placeholder
            // added to it. Adapter positions therefore equal album indices, and the placeholder
            // sits last.
            addFlagToAlbum(list);
        } else {
            if (ValidationUtils.isListEmpty(list)) {
                list = new ArrayList<>();
                list.add(new Album());
            }
        }
        albumAdapter = new AlbumAdapter(list);
        mAlbumList.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int pos) -> {
            Album album = (Album) adapter.getItem(pos);
            if (album != null) {
                if (album.isAdd()) {
                    addAlbum();
                } else {
                    showAlbum(pos);
                }
            }
        });
    }

    /**
     * Fills the six rows from the loaded UserInfo. The third ModifyItem argument is true for the
     * account row in every case, and for the other rows only when viewing someone else.
     */
    private void initItemList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mAcitivty);
        mItemList.setLayoutManager(mLayoutManager);
        mItemList.setHasFixedSize(true);
        if (!itemDecorationAdded) {
            SpaceItemDecoration decoration = new SpaceItemDecoration(mAcitivty, false);
            decoration.setSpace(10.0F);
            decoration.setDrawLastItem(false);
            mItemList.addItemDecoration(decoration);
            itemDecorationAdded = true;
        }

        mItemList.setItemAnimator(new DefaultItemAnimator());
        items = new ArrayList<>();
        UserInfo userInfo = personInfo.getUser_info();
        ModifyItem idItem = new ModifyItem("云岚账号", userInfo.getPlayer_id(), true);
        items.add(idItem);
        ModifyItem nickItem = new ModifyItem("论坛昵称", userInfo.getUsername(), !isSelf);
        items.add(nickItem);
        ModifyItem signItem = new ModifyItem("个性签名", userInfo.getSightml(), !isSelf);
        items.add(signItem);
        ModifyItem genderItem = new ModifyItem("性别", userInfo.getGenderString(), !isSelf);
        items.add(genderItem);
        ModifyItem birthItem = new ModifyItem("生日", userInfo.getBirthday(), !isSelf);
        items.add(birthItem);
        ModifyItem areaItem = new ModifyItem("所在地区", userInfo.getAddress(), !isSelf);
        items.add(areaItem);
        itemAdapter = new ModifyItemAdapter(items);
        mItemList.setAdapter(itemAdapter);
        if (isSelf) {
            // The listener is attached only for self. Position 0, the account row, has no case, so
            // tapping it does nothing.
            itemAdapter.setOnItemClickListener((adapter, view, pos) -> {
                // pos is the index in items
                switch (pos) {
                    case 1:
                        ModifyNickNameActivity.show(mAcitivty);
                        break;
                    case 2:
                        ModifySignActivity.show(mAcitivty);
                        break;
                    case 3:
                        showGenderDialog();
                        break;
                    case 4:
                        showBirthdayDialog();
                        break;
                    case 5:
                        showAreaDialog();
                        break;
                }
            });
        }

        // Registers userInfoReceiver for "userinfo_change" through BroadcastSender; onDestroy
        // unregisters it.
        IntentFilter infoFilter = new IntentFilter();
        infoFilter.addAction("userinfo_change");
        BroadcastSender.registerReceiver2(userInfoReceiver, infoFilter);
    }

    /**
     * Refreshes the follow and block labels, and the follow icon, from isAttention and isBlack.
     */
    public void notifyOptions() {
        if (isAttention) {
            addAttention.setText(R.string.text_attentioned);
            addAttention.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_added_attention, 0, 0, 0);
        } else {
            addAttention.setText(R.string.text_add_attention);
            addAttention.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_add_attention, 0, 0, 0);
        }
        if (isBlack) {
            addBlack.setText(R.string.text_blacked);
        } else {
            addBlack.setText(R.string.text_add_black);
        }
    }

    /**
     * Appends one add placeholder when the list is non-null and holds fewer than MAX_ALBUM_COUNT
     * entries. It skips the append when the last entry is already a placeholder. For example, 3
     * photos become 4 entries, and a second call leaves 4. A null list is left untouched.
     */
    private void addFlagToAlbum(List<Album> list) {
        if (list != null && list.size() < MAX_ALBUM_COUNT) {
            if (list.size() > 0) {
                Album last = list.get(list.size() - 1);
                if (last == null || !last.isAdd()) {
                    Album album = new Album();
                    album.setAdd(true);
                    list.add(album);
                }
            } else {
                Album album = new Album();
                album.setAdd(true);
                list.add(album);
            }
        }
    }

    /**
     * Picks a single image; the result comes back through onActivityResult.
     */
    private void addAlbum() {
        ImagePicker.getInstance()
                .setSelectedCount(1)
                .pickSingle(mAcitivty);
    }

    /**
     * index is the tapped adapter position, passed with the full album list.
     */
    private void showAlbum(int index) {
        ImageViewActivity.show(mAcitivty, personInfo.getAlbum(), index, isSelf);
    }

    private void showGenderDialog() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        SelectGenderDialog dialog = new SelectGenderDialog();
        dialog.setGenderSelectListener((gender) -> {
            ModifyActivity.this.modifyGender(gender);
        });
        dialog.show(mFragmentManager, null);
    }



    /**
     * Row 4 is updated as soon as a date is picked, before the server replies. modifyBirthday
     * itself only shows toasts and broadcasts.
     */
    private void showBirthdayDialog() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        SelectBirthDialog dialog = new SelectBirthDialog();
        dialog.setBirthSelectListener((birthday) -> {
            ModifyActivity.this.modifyBirthday(birthday);
            items.get(4).setContent(birthday.toString());
            itemAdapter.notifyItemChanged(4);
        });
        dialog.show(mFragmentManager, null);
    }

    private void showAreaDialog() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        SelectAreaDialog dialog = new SelectAreaDialog();
        // Only province and city are kept; county and town are dropped.
        dialog.setAreaSelectListener((province, city, county, town) -> {
            ModifyActivity.this.modifyArea(province, city);
        });
        dialog.show(mFragmentManager, null);
    }

    /**
     * On success, broadcasts type 3 with the same birthday.toString() text that was sent to the
     * server.
     */
    private void modifyBirthday(WpkBirthday birthday) {
        showProcee();
        UserApi.updateBirthday(this, birthday.toString(), new SimpleJsonCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProcess();
                ToastUtils.showShort("修改成功");
                BroadcastSender.sendUserInfoChanged(3, birthday.toString());

            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProcess();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void modifyArea(String province, String city) {
        showProcee();
        UserApi.updateCity(this, province, city, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String response) {
                dismissProcess();
                ToastUtils.showShort("修改成功");
                // The row shows province and city joined with no separator.
                items.get(5).setContent(province + city);
                itemAdapter.notifyItemChanged(5);
                BroadcastSender.sendLocationChanged(province,city);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProcess();
                ToastUtils.showShort(msg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastSender.unregisterReceiver2(userInfoReceiver);
    }

    /**
     * A missing "extra_type" reads as -1 and matches no case. Case 6 replaces the album with the
     * JSON list from the broadcast and re-adds the add tile with addFlagToAlbum. It then hands the
     * list to the adapter and redraws.
     */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int infoType = intent.getIntExtra("extra_type", -1);
            String info = intent.getStringExtra("extra_content");
            switch (infoType) {
                case TYPE_NICK_NAME:
                    items.get(1).setContent(info);
                    itemAdapter.notifyItemChanged(1);
                    break;
                case TYPE_SIGN:
                    items.get(2).setContent(info);
                    itemAdapter.notifyItemChanged(2);
                    break;
                case 6:
                    personInfo.setAlbum(JsonUtils.fromJsonList(Album.class, info));
                    addFlagToAlbum(personInfo.getAlbum());
                    albumAdapter.setNewData(personInfo.getAlbum());
                    albumAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Only the first picked Uri is used, and its getPath() is treated as a file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Uri> mSelected = ImagePicker.getResultUris(requestCode, resultCode, data);
        if (mSelected != null && mSelected.size() > 0) {
            Uri uri = mSelected.get(0);
            postAlbum(uri.getPath());
        }
    }

    /**
     * Compresses the image before uploading. If compression fails, the original path is uploaded
     * instead.
     */
    private void postAlbum(String imagePath) {
        showProcee();
        ImageCompressor.compressImage(this, imagePath, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                if (file != null && file.exists()) {
                    String compress = file.getAbsolutePath();
                    postImage(compress);
                }
            }

            @Override
            public void onError(Throwable e) {
                postImage(imagePath);
            }
        });

    }

    /**
     * On success, this callback does not dismiss the progress dialog itself; the loadProfile
     * call's callbacks do that. It also inserts the new Album locally just before the placeholder.
     * For example, 4 photos plus the placeholder gives count 5, so the photo goes in at index 4
     * and the placeholder moves to 5. At count 9, the photo goes in at 8 and the displaced entry
     * at index 9 is removed, keeping 9 entries. Finally it broadcasts type 5 with the album as
     * JSON.
     */
    private void postImage(String imagePath) {
        UserApi.addAlbum(this, imagePath, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String data) {
                Album album = new Album();
                album.setLocalPath(imagePath);
                ToastUtils.showShort("上传成功");
                loadProfile(personInfo.getUser_info().getUid());
                int count = personInfo.getAlbum().size();
                if (count < MAX_ALBUM_COUNT) {
                    personInfo.getAlbum().add(count - 1, album);
                    albumAdapter.notifyItemInserted(count - 1);
                } else {
                    personInfo.getAlbum().add(count - 1, album);
                    personInfo.getAlbum().remove(count);
                    albumAdapter.notifyItemChanged(count - 1);
                }

                BroadcastSender.sendUserInfoChanged(5, new Gson().toJson(personInfo.getAlbum()));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(msg);
                dismissProcess();
            }
        });
    }

    /**
     * Sends the numeric code from UserInfo.toGenderInt to the server and in the broadcast, while
     * row 3 shows the label text. Inside onFailure, code refers to the callback parameter, not
     * this local.
     */
    private void modifyGender(String gender) {
        showProcee();
        int code = UserInfo.toGenderInt(gender);
        UserApi.updateGender(this, String.valueOf(code), new SimpleJsonCallback() {
            @Override
            public void onSuccess(String data) {
                dismissProcess();
                items.get(3).setContent(gender);
                itemAdapter.notifyItemChanged(3);
                ToastUtils.showShort("修改成功");
                BroadcastSender.sendUserInfoChanged(2, String.valueOf(code));
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProcess();
                ToastUtils.showShort(msg);
            }
        });
    }


    /**
     * Requests the opposite of the current follow state with a null callback, and flips the local
     * flag and labels at once without waiting for the server.
     */
    @OnClick(R.id.add_attention)
    public void changeRelation() {
        UserApi.changeFriend(TAG, personInfo.getUser_info().getUid(), !isAttention, null);
        isAttention = !isAttention;
        notifyOptions();
    }

    /**
     * Toggles the block flag and label locally; no request is sent here.
     */
    @OnClick(R.id.add_black)
    public void addBlack() {
        isBlack = !isBlack;
        notifyOptions();
    }

    /**
     * Opens chat with the loaded user's name, avatar, player id and uid.
     */
    @OnClick(R.id.add_chat)
    public void addChat() {
        UserInfo user = personInfo.getUser_info();
        ChatActivity.show(this, user.getUsername(), user.getAvatar_url(), user.getPlayer_id(), user.getUid());
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_modify;
    }


}
