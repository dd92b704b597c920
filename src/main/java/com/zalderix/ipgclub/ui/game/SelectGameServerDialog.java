/*
 * Dialog showing the server and role currently held in GameCache, or a prompt to choose them when
 * either is missing. Tapping the select area starts GameServerActivity from this fragment, which
 * chains to role selection. When that returns RESULT_OK, the dialog rereads the cache and redraws.
 * The confirm listener is attached once in handleChildPage, so setConfirmListener must be called
 * before the view is built. Confirm is shown only when both values are cached.
 */
package com.zalderix.ipgclub.ui.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.model.game.GameRole;
import com.zalderix.ipgclub.model.game.GameServer;
import com.norbenor.talvetro.weplay.base.BaseDialogFragment;

/**
 * 选择游戏区服及角色
 */
public class SelectGameServerDialog extends BaseDialogFragment {

    @BindView(R.id.layout_select)
    View mSelectLayout;
    @BindView(R.id.tv_select_server)
    View mSelectServerTV;

    @BindView(R.id.layout_selected)
    View mSelectedLayout;
    @BindView(R.id.tv_game_role)
    TextView mRoleTV;
    @BindView(R.id.tv_game_server)
    TextView mServerTV;

    @BindView(R.id.tv_cancel)
    View mCancelView;
    @BindView(R.id.tv_confirm)
    View mConfirmView;

    private View.OnClickListener confirmListener;

    /**
     * Request code for GameServerActivity. It is started through the fragment, so its result comes
     * back to this fragment's onActivityResult.
     */
    private static final int requestCode = 1;

    @Override
    protected void setWindowParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims the screen behind the dialog to half.
        layoutParams.dimAmount = 0.5f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            //背景透明
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    @Override
    protected void handleChildPage() {
        updateSelection();

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectGameServerDialog.this.dismiss();
            }
        });
        // Takes whatever listener is set at this moment. A listener set later is never attached,
        // and a null one leaves confirm without a handler.
        mConfirmView.setOnClickListener(confirmListener);
        mSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameServerActivity.showForResult(SelectGameServerDialog.this, requestCode);
            }
        });
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_game_server;
    }

    /**
     * Reads both values fresh from GameCache each call, so it reflects saves made by the server
     * and role screens.
     */
    private void updateSelection() {
        GameRole role = GameCache.getGameRole();
        GameServer server = GameCache.getGameServer();
        // Both values must be present; with either one missing the prompt comes back and confirm
        // is hidden.
        if (role != null && server != null) {
            mSelectedLayout.setVisibility(View.VISIBLE);
            mSelectServerTV.setVisibility(View.GONE);
            mConfirmView.setVisibility(View.VISIBLE);
            mRoleTV.setText(role.getRoleName());
            mServerTV.setText(server.getName());
        } else {
            mSelectedLayout.setVisibility(View.GONE);
            mSelectServerTV.setVisibility(View.VISIBLE);
            mConfirmView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the constant, so the constant is reached through this.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                updateSelection();
            }
        }
    }
}
