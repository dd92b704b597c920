/*
 * Shows one game's detail screen from a GameInfo passed in the launching intent. The header (icon,
 * name and start button) is filled at once from that extra, and then the introduction is requested
 * from GameApi. On success Gson parses it into a GameIntroduction, which drives the privilege
 * list, the HTML introduction text and a horizontal image strip. Tapping an image opens
 * ImageListActivity at that index, and the start button hands the game's package to AppLauncher.
 */
package com.zalderix.ipgclub.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.GameApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.home.adapter.GameImageAdapter;
import com.zalderix.ipgclub.ui.home.adapter.StartPrivilegeAdapter;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.zalderix.ipgclub.ui.home.model.GameIntroduction;
import com.zalderix.ipgclub.util.AppLauncher;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.thirdpart.decoration.SpaceItemDecoration;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

public class GameDetailActivity extends BaseActivity {
    /**
     * Intent extra key shared by show and handleChildLogic for the Parcelable GameInfo.
     */
    private static final String GAME_INFO_EXTRA = "game_info";

    @BindView(R.id.list_privilege)
    RecyclerView mPrivilegeListView;
    @BindView(R.id.layout_start_privilege)
    View mPrivilegeLayout;
    @BindView(R.id.iv_game_icon)
    ImageView mGameIconIV;
    @BindView(R.id.tv_game_name)
    TextView mGameNameTV;
    @BindView(R.id.tv_game_introduction)
    TextView mIntroductionTV;
    @BindView(R.id.tv_start)
    TextView tvStart;

    @BindView(R.id.list_img)
    RecyclerView mImageListView;

    /**
     * Set only after a successful introduction response; initPrivilege and initIntroduction read
     * it and assume it is non-null.
     */
    private StartPrivilegeAdapter privilegeAdapter;
    private GameIntroduction introduction;
    private GameImageAdapter imageAdapter;

    private GameInfo gameInfo;

    public static void show(Activity activity, GameInfo gameInfo) {
        Intent intent = new Intent(activity, GameDetailActivity.class);
        // The cast sends GameInfo as a Parcelable; if GameInfo does not implement Parcelable, it
        // throws ClassCastException here.
        intent.putExtra(GAME_INFO_EXTRA, (android.os.Parcelable) gameInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent or a GameInfo extra the method returns early, so the header is not
        // filled and the introduction is not requested.
        if (intent == null) {
            return;
        }
        gameInfo = intent.getParcelableExtra(GAME_INFO_EXTRA);
        if (gameInfo == null) {
            return;
        }
        // The header is filled first from local data, so it is already shown while the request is
        // in flight.
        initView();
        getIntroduction();
    }

    private void getIntroduction() {
        showProcee();
        GameApi.getGameIntroduction(this, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String data) {
                dismissProcess();
                // Parsing and both UI setups share one try: a bad payload or a missing nested
                // field is only logged, and if initPrivilege throws, initIntroduction is skipped.
                try {
                    Gson gson = new Gson();
                    introduction = gson.fromJson(data, GameIntroduction.class);
                    initPrivilege();
                    initIntroduction();
                } catch (Exception e) {
                    Logger.e(TAG, "getIntroduction", e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The progress dialog is dismissed on both paths; on failure only the message is
                // shown, and the header stays as initView set it.
                dismissProcess();
                ToastUtils.showShort(msg);

            }
        });
    }

    private void initIntroduction() {
        // The content is HTML and is rendered through Html.fromHtml; a null nested introduction
        // throws into the caller's catch.
        mIntroductionTV.setText(Html.fromHtml(introduction.getIntroduction().getContent()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mImageListView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mImageListView.setLayoutManager(layoutManager);
        mImageListView.setHasFixedSize(true);
        mImageListView.setItemAnimator(new DefaultItemAnimator());

        // The adapter is built with the orientation flag and video URL from the response; its
        // click handler passes the whole image list and the tapped index to ImageListActivity.
        imageAdapter = new GameImageAdapter(introduction.isLand(), introduction.getVideo_url());
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageListActivity.show(mAcitivty, introduction.getImageList(), position);
            }
        });
        mImageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisiblePosition;
            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        imageAdapter.setNewData(introduction.getImageList());
        mImageListView.setAdapter(imageAdapter);
    }

    private void initView() {
        ImageLoader.getInstance().display(gameInfo.getLogo(), mGameIconIV);
        mGameNameTV.setText(gameInfo.getName());
        // The start button appears only when the game has a non-empty package name to launch.
        if (TextUtils.isEmpty(gameInfo.getPackageX())) {
            tvStart.setVisibility(View.GONE);
        } else {
            tvStart.setVisibility(View.VISIBLE);
        }
    }

    private void initPrivilege() {
        // A null or empty privilege list hides the whole privilege section and skips the list
        // setup.
        if (introduction.getRivileges_list() == null || introduction.getRivileges_list().size() == 0) {
            mPrivilegeLayout.setVisibility(View.GONE);
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mPrivilegeListView.getContext());
        mPrivilegeListView.setLayoutManager(layoutManager);
        mPrivilegeListView.setHasFixedSize(true);
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration(mPrivilegeListView.getContext(),false);
        spaceItemDecoration.setIncludeEdge(false);
        mPrivilegeListView.addItemDecoration(spaceItemDecoration);
        mPrivilegeListView.setItemAnimator(new DefaultItemAnimator());
        privilegeAdapter = new StartPrivilegeAdapter();
        privilegeAdapter.setNewData(introduction.getRivileges_list());
        mPrivilegeListView.setAdapter(privilegeAdapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_game_detail;
    }


    @OnClick(R.id.iv_close)
    public void onClose() {
        finish();
    }

    @OnClick(R.id.tv_start)
    public void onStartGame() {
        // Launches by the package name; initView only shows this button when that name is
        // non-empty.
        AppLauncher.launchGame(this, gameInfo.getPackageX());
    }



}
