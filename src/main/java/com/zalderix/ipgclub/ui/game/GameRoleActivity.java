/*
 * Lets the user look up a game role by name on the server whose id arrives in the intent, and hand
 * that role back to the caller. The search runs from the keyboard's search action. A reply with a
 * nonzero roleId fills the single role object and shows its row; any other reply shows a "not
 * found" toast. Tapping the row saves the role to GameCache and finishes with RESULT_OK. The
 * result intent carries no data, so callers must read the chosen role from GameCache.
 */
package com.zalderix.ipgclub.ui.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.net.api.GameApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.model.game.GameRole;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ActivityUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 选择游戏角色
 */
public class GameRoleActivity extends BaseActivity {

    /**
     * Intent extra key for the server id; show writes it and handleChildLogic reads it back.
     */
    public static final String EXTRA_GAME_SERVER = "game_server";

    @BindView(R.id.et_search)
    EditText mSearchET;
    @BindView(R.id.tv_game_role)
    TextView mRoleTV;
    @BindView(R.id.layout_role)
    View mRoleView;

    /**
     * Stays null when the activity is started without this extra, and it is passed on to the
     * search request unchanged.
     */
    private String serverId;
    /**
     * One instance is reused for every search, and a later match overwrites the earlier one.
     */
    private GameRole role;

    public static void show(Activity activity, String serverId, int requestCode) {
        Intent intent = new Intent(activity, GameRoleActivity.class);
        intent.putExtra(EXTRA_GAME_SERVER, serverId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        getTitleBar().setTitle("选择角色");

        Intent intent = getIntent();
        if (intent != null) {
            serverId = intent.getStringExtra(EXTRA_GAME_SERVER);
        }

        mSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is consumed only for the search action with nonempty text. Returning
                // false otherwise leaves the keyboard's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    String text = mSearchET.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        search(text);
                        return true;
                    }
                }
                return false;
            }
        });


        role = new GameRole();
        // The row stays hidden until a search matches, so there is nothing to tap before then.
        mRoleView.setVisibility(View.GONE);
    }

    @OnClick(R.id.layout_role)
    public void onClickRole() {
        // Both a nonzero id and a nonempty name are required, so a tap before any successful
        // search does nothing.
        if (role.getRoleId() == 0 || TextUtils.isEmpty(role.getRoleName())) {
            return;
        }
        ActivityUtils.hideKeyboard((Context) this);
        // The role is saved before finishing because the result carries nothing and callers read
        // the choice from the cache.
        GameCache.saveGameRole(role);
        setResult(RESULT_OK);
        finish();
    }

    private void search(String name) {
        GameApi.searchGameRole(this, serverId, name, new SimpleJsonCallback() {

            @Override
            public void onSuccess(String data) {

                // An empty reply counts as no match.
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.showShort("没有搜索到该角色名");
                } else {
                    try {
                        JSONObject json = new JSONObject(data);
                        // optInt returns 0 when roleId is absent or not a number, so such a reply
                        // falls into the no-match branch.
                        int id = json.optInt("roleId");
                        if (id == 0) {
                            ToastUtils.showShort("没有搜索到该角色名");
                        } else {
                            // Name and id are set together, so the row and the saved role are the
                            // search that matched.
                            role.setRoleName(name);
                            role.setRoleId(id);
                            mRoleTV.setText(role.getRoleName());
                            mRoleView.setVisibility(View.VISIBLE);
                            ActivityUtils.hideKeyboard((Context) GameRoleActivity.this);
                        }
                    } catch (Exception e) {
                        // Malformed JSON is treated as no match rather than as an error.
                        ToastUtils.showShort("没有搜索到该角色名");
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Request failures show the message the callback supplies instead of the "not
                // found" text.
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_game_role;
    }
}
