/*
 * Full-screen dialog that lists gifts in a four-column grid over a blurred copy of an open
 * SignGiftDetailDialog. The gift list can arrive before or after the view is built: setGiftList
 * stores it, and handleChildPage applies any stored list once the adapter exists. Tapping the root
 * layout closes the dialog.
 */
package com.zalderix.ipgclub.ui.gift;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.util.BlurUtils;
import com.zalderix.ipgclub.ui.gift.adapter.CumulativeDetailAdapter;
import com.zalderix.ipgclub.ui.gift.model.GiftInfoBean;
import com.zalderix.ipgclub.ui.home.SignGiftDetailDialog;
import com.norbenor.talvetro.weplay.base.BaseDialogFragment;

import java.util.List;

public class CongratulationGiftDialog extends BaseDialogFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private CumulativeDetailAdapter adapter;

    private List<GiftInfoBean> giftList;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_congratulation_gift;
    }

    /**
     * Both dimensions are MATCH_PARENT so the blurred background and the tap-to-dismiss root cover
     * the whole screen.
     */
    @Override
    protected void setWindowParams(WindowManager.LayoutParams wlp) {
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The background is set on the window here, in onCreateDialog, which runs before the
        // dialog is shown.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Use the blurred sign-in dialog as the background
            List<Fragment> fragments = getFragmentManager().getFragments();
            SignGiftDetailDialog signDialog = null;
            // Takes the first SignGiftDetailDialog found among the fragment manager's fragments;
            // if none is found, signDialog stays null when passed to BlurUtils.
            for (Fragment f : fragments) {
                if (f instanceof SignGiftDetailDialog) {
                    signDialog = (SignGiftDetailDialog) f;
                    break;
                }
            }
            Bitmap bitmap = BlurUtils.blurDialog(signDialog);
            // Wraps the blurred bitmap as the window background so the sign-in dialog appears
            // frosted behind this one.
            window.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
        }
        return dialog;
    }

    /**
     * layout_root fills the window, so a tap anywhere in the dialog dismisses it.
     */
    @OnClick(R.id.layout_root)
    public void onClickLayout() {
        dismiss();
    }

    /**
     * Builds the grid of four columns and creates the adapter, seeding it with any list passed to
     * setGiftList before the view existed.
     */
    @Override
    protected void handleChildPage() {
        GridLayoutManager layoutManager = new GridLayoutManager(mRecyclerView.getContext(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CumulativeDetailAdapter();
        if (giftList != null) {
            adapter.setNewData(giftList);
        }
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Keeps the list for handleChildPage if the view is not built yet; otherwise it pushes the
     * list straight into the live adapter.
     */
    public void setGiftList(List<GiftInfoBean> list) {
        giftList = list;
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }
}
