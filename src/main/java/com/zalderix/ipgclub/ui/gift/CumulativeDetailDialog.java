/*
 * Centered, wrap-width dialog with a transparent window background that shows gifts in a
 * four-column grid. As in CongratulationGiftDialog, setGiftList can be called before or after
 * handleChildPage; whichever runs later applies the list to the adapter.
 */
package com.zalderix.ipgclub.ui.gift;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.gift.adapter.CumulativeDetailAdapter;
import com.zalderix.ipgclub.ui.gift.model.GiftInfoBean;
import com.norbenor.talvetro.weplay.base.BaseDialogFragment;

import java.util.List;

public class CumulativeDetailDialog extends BaseDialogFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private CumulativeDetailAdapter adapter;

    private List<GiftInfoBean> giftList;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cumulative_detail;
    }

    /**
     * Width wraps the grid's content, and a dim amount of 0.5 darkens the screen behind at half
     * strength.
     */
    @Override
    protected void setWindowParams(WindowManager.LayoutParams wlp) {
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.dimAmount = 0.5f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        Window window = d.getWindow();
        if (window != null) {

            // A colour value of zero has zero alpha, so the window background is fully transparent
            // and only the layout's own drawing shows.
            Drawable colorDrawable = new ColorDrawable(0x0000000);
            window.setBackgroundDrawable(colorDrawable);


        }
        return d;
    }

    /**
     * Creates the adapter here and loads any list stored earlier by setGiftList, so data given
     * before the view exists is not lost.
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
     * While the adapter is null the list is only stored; once the view exists, it replaces the
     * adapter's data at once.
     */
    public void setGiftList(List<GiftInfoBean> list) {
        giftList = list;
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }
}
