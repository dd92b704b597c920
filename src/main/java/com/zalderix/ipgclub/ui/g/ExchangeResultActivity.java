/*
 * Shows the result of an exchange order, passed as the Parcelable extra "entity" by show.
 * handleChildLogic closes the screen at once when the extra is missing. Otherwise it lists code
 * info when present and shows the order number and integral amount. goOn returns to tab 1 of
 * MainActivity and closes this screen; viewOrder opens the exchange records and keeps it.
 */
package com.zalderix.ipgclub.ui.g;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.codeinfo.adapter.CodeInfoAdapter;
import com.zalderix.ipgclub.ui.g.model.ExchangeResult;
import com.zalderix.ipgclub.ui.main.MainActivity;
import com.zalderix.ipgclub.ui.my.ExchangeRecordActivity;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

/**
 * 兑换后的结果页
 */

public class ExchangeResultActivity extends BaseActivity {
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.rec_code_info)
    RecyclerView recCodeInfo;

    public static void show(Activity activity, ExchangeResult result) {
        Intent intent = new Intent(activity, ExchangeResultActivity.class);
        // The "entity" key must match the one read in handleChildLogic.
        intent.putExtra("entity", result);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_go_on)
    public void goOn() {
        MainActivity.jumpTab(this, 1);
        // Finishing after the jump keeps this screen out of the back stack.
        finish();
    }

    @OnClick(R.id.btn_view_order)
    public void viewOrder() {
        // This screen stays open beneath the records screen.
        ExchangeRecordActivity.show(this);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.exchange_order);

        ExchangeResult entity = getIntent().getParcelableExtra("entity");
        // Without the extra, the method returns right after finish so the fields below are never
        // read from null.
        if (entity == null) {
            finish();
            return;
        }
        // An empty or absent code list leaves the RecyclerView without an adapter.
        if (!ValidationUtils.isListEmpty(entity.codeInfo)) {
            // openUrl is passed with the list so CodeInfoAdapter receives both.
            CodeInfoAdapter adapter = new CodeInfoAdapter(entity.codeInfo, this, entity.openUrl);
            recCodeInfo.setAdapter(adapter);
        }

        tvOrderNumber.setText(getString(R.string.order_no, entity.thirdOrderNo));
        tvOrderPrice.setText(getString(R.string.pay_amount, entity.integralAmount));
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_exchange_result;
    }


}
