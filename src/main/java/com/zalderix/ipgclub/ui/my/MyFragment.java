/*
 * Shows the signed-in user's profile: avatar, name with gender icon, VIP card, points and an
 * eight-row menu. doLoadData fetches a PersonInfo, stores it in personInfo, redraws the header and
 * saves the user through UserManager. Pull-to-refresh and a RESULT_OK return for REQUEST_REFRESH
 * call it again. Between loads, personInfo is patched in place by the userinfo_change broadcast
 * receiver and by IntegralEvent posts on EventBus, so edit screens can update the header without a
 * reload. Both registrations, made in onCreate and doInit, are undone in onDestroy.
 */
package com.zalderix.ipgclub.ui.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.event.IntegralEvent;
import com.zalderix.ipgclub.net.api.UserApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.BroadcastSender;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.g.IntegralHistoryActivity;
import com.zalderix.ipgclub.ui.gift.GiftLogActivity;
import com.zalderix.ipgclub.ui.login.ModifyPasswordActivity;
import com.zalderix.ipgclub.ui.my.adapter.PersonAdapter;
import com.zalderix.ipgclub.ui.my.model.Album;
import com.zalderix.ipgclub.ui.my.model.PersonInfo;
import com.zalderix.ipgclub.ui.my.model.PersonItem;
import com.zalderix.ipgclub.ui.my.relationship.RelationshipActivity;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseFragment;
import com.norbenor.talvetro.weplay.thirdpart.decoration.DividerDecoration;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.d;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc:个人信息界面
 */

public class MyFragment extends BaseFragment {

    public static final int REQUEST_CODE_BIND = 10000;

    /**
     * Values of the extra_type broadcast extra read by userInfoReceiver; senders such as
     * ModifySignActivity pass them to BroadcastSender.sendUserInfoChanged. TYPE_OTHER has no case
     * in the receiver, so it changes nothing.
     */
    public static final int TYPE_NICK_NAME = 0;
    public static final int TYPE_SIGN = 1;
    public static final int TYPE_GENDER = 2;
    public static final int TYPE_BIRTHDAY = 3;
    public static final int TYPE_LOCATION = 4;
    public static final int TYPE_ALBUM = 5;
    public static final int TYPE_AVATAR = 6;
    public static final int TYPE_OTHER = 7;
    /**
     * Only this request code triggers a reload in onActivityResult.
     */
    private static final int REQUEST_REFRESH = 1;
    @BindView(R.id.layout_head)
    View mHeadLayout;
    @BindView(R.id.iv_head)
    ImageView mHeadIV;
    @BindView(R.id.tv_name)
    TextView mNameTV;
    @BindView(R.id.iv_vip)
    ImageView mVipIV;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Last loaded profile, null until the first successful parse. The menu, receiver and event
     * handlers check it for null before use, while onEdit passes it on as it is.
     */
    private PersonInfo personInfo;

    /**
     * Indexed by member level: level 0 shows img_vip_card_0 and level 4 shows img_vip_card_4.
     * refreshUserViews skips levels of 5 or more.
     */
    private int[] vipCardIcons = new int[]{
        R.drawable.img_vip_card_0,
        R.drawable.img_vip_card_1,
        R.drawable.img_vip_card_2,
        R.drawable.img_vip_card_3,
        R.drawable.img_vip_card_4};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists, so an IntegralEvent can arrive while personInfo is
        // still null; onIntegralEvent then returns early.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_my;
    }

    @Override
    protected void doLoadData() {
        // Also run by the pull-to-refresh listener and after onActivityResult, so it can be called
        // repeatedly; each success replaces personInfo whole.
        UserApi.loadUserInfo(this, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                try {
                    // Parsing and redrawing share one try, so a bad payload or an error while
                    // redrawing is logged, not thrown. If parsing throws, personInfo keeps its
                    // previous value.
                    personInfo = gson.fromJson(data, PersonInfo.class);
                    refreshUserViews();
                } catch (Exception exception) {
                    Logger.logError("getInfo", "onSuccess", exception);
                }
                // Runs whenever personInfo is non-null, so after a failed parse the previous
                // profile is saved again.
                if (null != personInfo) {
                    UserManager.getInstance().setUserInfo(personInfo.getUser_info());
                    UserManager.getInstance().saveUser();
                }
                // Made on both success and failure, so refreshLayout gets the same closing call
                // whichever way the request goes.
                refreshLayout.g();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                refreshLayout.g();
            }
        });
    }

    @Override
    protected void doInit() {
        refreshLayout.a(false);
        // Pulling down calls doLoadData again, and its callbacks make the closing call on
        // refreshLayout.
        refreshLayout.a((d) layout -> {
            doLoadData();
        });

        setupRecyclerView();
        // Positions in this list are the case numbers in the click switch below, so reordering or
        // inserting rows means renumbering the cases.
        List<PersonItem> list = new ArrayList<>(8);
        list.add(0, new PersonItem(R.drawable.ic_person_attentions, "我的关注"));
        list.add(1, new PersonItem(R.drawable.ic_person_fans, "我的粉丝"));
        list.add(2, new PersonItem(R.drawable.ic_person_gfen_order, "兑换记录"));
        list.add(3, new PersonItem(R.drawable.ic_person_my_gift, "我的礼包"));
        list.add(4, new PersonItem(R.drawable.ic_person_auth, "实名认证"));
        list.add(5, new PersonItem(R.drawable.ic_person_password, "修改密码"));
        list.add(6, new PersonItem(R.drawable.ic_person_phone, "绑定手机"));
        list.add(7, new PersonItem(R.drawable.ic_person_setting, "我的设置"));

        PersonAdapter adapter = new PersonAdapter(list);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // Every branch needs a host activity to start a screen, so clicks after detachment are
            // ignored.
            if (null == getActivity()) {
                return;
            }
            switch (position) {
                case 0: {//我的关注
                    // Rows 0 and 1 open the same RelationshipActivity and differ only in the
                    // string passed, "3" or "2".
                    RelationshipActivity.show(MyFragment.this, "3");
                    break;
                }
                case 1: {
                    RelationshipActivity.show(MyFragment.this, "2");
                    break;
                }
                case 2: {
                    ExchangeRecordActivity.show(getActivity());
                    break;
                }
                case 3: {
                    GiftLogActivity.show(getActivity());
                    break;
                }
                case 4: {//实名认证
                    // The real-name row needs the loaded profile, so a tap before the first load
                    // does nothing.
                    if (null == personInfo || null == personInfo.getUser_info()) {
                        return;
                    }
                    RealNameAuthActivity.show(MyFragment.this,
                        personInfo.getUser_info().getReal_name(), personInfo.getUser_info().getCard(),
                        1);
                    break;
                }
                case 5: {
                    ModifyPasswordActivity.show(getActivity());
                    break;
                }
                case 6: {//绑定手机
                    // Same guard as the real-name row, because the stored mobile number is read
                    // next.
                    if (null == personInfo || null == personInfo.getUser_info()) {
                        return;
                    }
                    // An empty mobile number opens the bind flow; any stored number opens the
                    // change-binding flow (BindPhoneActivity tells them apart by the stored number).
                    if (TextUtils.isEmpty(personInfo.getUser_info().getMobile())) {
                        BindPhoneActivity.Companion.show(MyFragment.this, REQUEST_CODE_BIND);
                    } else {
                        BindPhoneActivity.Companion.show(MyFragment.this, REQUEST_CODE_BIND);
                    }
                    break;
                }
                case 7: {
                    SettingActivity.show(getActivity());
                    break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("userinfo_change");
        // The receiver listens only for userinfo_change and stays registered until onDestroy.
        BroadcastSender.registerReceiver2(userInfoReceiver, intentFilter);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Lets the RecyclerView skip re-measuring itself when items change, which suits the fixed
        // eight-row menu.
        mRecyclerView.setHasFixedSize(true);

        DividerDecoration decoration = new DividerDecoration(mRecyclerView.getContext(), false);
        // Dividers are drawn between rows but not after the last, inset 31.0 at the start and 10.0
        // at the end.
        decoration.setShowLast(false);
        decoration.setMarginStart(31.0F);
        decoration.setMarginEnd(10.0F);

        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void refreshUserViews() {
        // Only personInfo itself is checked here. The only caller is doLoadData's try block, so an
        // exception from the lookups below is logged there.
        if (null == personInfo) {
            return;
        }
        ImageLoader.getInstance().loadImage(personInfo.getUser_info().getAvatar_url(), mHeadIV);
        mNameTV.setText(personInfo.getUser_info().getUsername());
        // Lollipop and later take the theme argument in getDrawable, and older versions use the
        // one-argument form. The icon is then placed after the name.
        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources()
            .getDrawable(personInfo.getUser_info().getGenderIcon(), null)
            : getResources().getDrawable(personInfo.getUser_info().getGenderIcon());

        mNameTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // The card is shown only for levels 0 to 4. With no member_info or a higher level, mVipIV
        // keeps the visibility the layout or an earlier load gave it.
        if (null != personInfo.getMember_info()
            && personInfo.getMember_info().getLevel() < vipCardIcons.length) {
            mVipIV.setImageResource(vipCardIcons[personInfo.getMember_info().getLevel()]);
            mVipIV.setVisibility(View.VISIBLE);
            mVipIV.setOnClickListener(view -> {
                if (null != getActivity()) {
                    VipActivity.show(getActivity());
                }
            });
        }
        // Points are held as a string in user_info, and onIntegralEvent keeps this label and the
        // stored value in step.
        tvIntegral.setText(personInfo.getUser_info().getGpoint());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus registration in onCreate and the receiver registration in
        // doInit.
        EventBus.getDefault().unregister(this);
        BroadcastSender.unregisterReceiver2(userInfoReceiver);
    }

    @OnClick({R.id.tv_edit, R.id.iv_head, R.id.tv_name})
    public void onEdit() {
        if (null == getActivity()) {
            return;
        }
        // personInfo may still be null here if no load has succeeded yet.
        ModifyActivity.show(getActivity(), personInfo);
    }

    @OnClick(R.id.tv_integral)
    public void onIntegral() {
        startActivity(new Intent(mContext, IntegralHistoryActivity.class));
    }

    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing type yields -1, which matches no case and is ignored.
            int type = intent.getIntExtra("extra_type", -1);
            String value = intent.getStringExtra("extra_content");
            // Updates are dropped until a profile is loaded, so early changes appear only after
            // the next doLoadData.
            if (null == personInfo || null == personInfo.getUser_info()) {
                return;
            }
            switch (type) {
                case TYPE_NICK_NAME: {
                    mNameTV.setText(value);
                    personInfo.getUser_info().setUsername(value);
                    break;
                }
                case TYPE_SIGN: {
                    // Only the model changes, because none of this screen's bound views shows the
                    // signature.
                    personInfo.getUser_info().setSightml(value);
                    break;
                }
                case TYPE_GENDER: {
                    // A non-numeric value is ignored. "1" sets gender 1 and swaps the icon beside
                    // the name.
                    if (ValidationUtils.isDigits(value)) {
                        personInfo.getUser_info().setGender(Integer.valueOf(value));
                        mNameTV.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                                .getDrawable(
                                    personInfo.getUser_info().getGenderIcon()), null);
                    }
                    break;
                }
                case TYPE_BIRTHDAY: {
                    personInfo.getUser_info().setBirthday(value);
                    break;
                }
                case TYPE_LOCATION: {
                    // Province and city come in their own extras, and extra_content is not read
                    // for this type.
                    String province = intent.getStringExtra("extra_province");
                    String city = intent.getStringExtra("extra_city");
                    personInfo.getUser_info().setCity(city);
                    personInfo.getUser_info().setProvince(province);
                    break;
                }
                case TYPE_ALBUM:
                case TYPE_AVATAR: {
                    // value holds a JSON list of Album that replaces the whole album, and its
                    // first entry becomes the avatar. An entry with an empty imgurl falls back to
                    // its localPath.
                    List<Album> albums = JsonUtils.fromJsonList(Album.class, value);
                    personInfo.setAlbum(albums);
                    // An empty list clears the album but keeps the current avatar.
                    if (albums.isEmpty()) {
                        break;
                    }
                    if (!TextUtils.isEmpty(albums.get(0).getImgurl())) {
                        personInfo.getUser_info().setAvatar_url(albums.get(0).getImgurl());
                    } else {
                        personInfo.getUser_info().setAvatar_url(albums.get(0).getLocalPath());
                    }
                    ImageLoader.getInstance().loadImage(personInfo.getUser_info().getAvatar_url(), mHeadIV);
                    break;
                }
            }
        }
    };


    @Subscribe
    public void onIntegralEvent(IntegralEvent event) {
        if (null == personInfo || null == personInfo.getUser_info()) {
            return;
        }
        String str = personInfo.getUser_info().getGpoint();
        int value;
        // Missing or non-numeric stored points count as 0.
        if (!ValidationUtils.isDigits(str)) {
            value = 0;
        } else {
            value = Integer.valueOf(str);
        }
        // Example: stored "120" and event value 30 give 30 for type 0 (sync), 150 for type 1 (add)
        // and 90 for type 2 (reduce). Any other type keeps 120 but still rewrites the model and
        // the label.
        switch (event.type) {
            case 0: {//sync
                value = event.value;
                break;
            }
            case 1: {//add
                value = value + event.value;
                break;
            }
            case 2: {//reduce
                value = value - event.value;
                break;
            }
        }
        // Stored back as a string so refreshUserViews and this handler read the same format.
        personInfo.getUser_info().setGpoint(String.valueOf(value));
        tvIntegral.setText(String.valueOf(value));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with REQUEST_REFRESH reloads; other codes, REQUEST_CODE_BIND among them,
        // change nothing here.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == REQUEST_REFRESH) {
            doLoadData();
        }
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }
}
