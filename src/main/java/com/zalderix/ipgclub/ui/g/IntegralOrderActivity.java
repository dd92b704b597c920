/*
 * Shows one exchange record passed in as the "entity" extra. handleChildLogic reads it, finishes
 * when it is absent, binds it to the data-binding layout, adds a code list for exchange-code
 * records and loads the logo. Tapping the title opens the item's detail page if buying is allowed
 * here. The card button opens the card web page or, when the card is not activated, a dialog that
 * posts a name and phone number and then opens the returned URL.
 */
package com.zalderix.ipgclub.ui.g;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.databinding.IntegralOrderBinding;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.WebViewActivity;
import com.zalderix.ipgclub.ui.codeinfo.adapter.CodeInfoAdapter;
import com.zalderix.ipgclub.ui.my.model.ExchangeRecord;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换详情
 */
public class IntegralOrderActivity extends BaseActivity {

    private final static String logTag = "IntegralOrderActivity";

    private IntegralOrderBinding binding;
    private ExchangeRecord exchangeRecord;

    /**
     * The record travels as a Parcelable extra and is read back with getParcelableExtra.
     */
    public static void show(Activity activity, ExchangeRecord exchangeRecord) {
        Intent intent = new Intent(activity, IntegralOrderActivity.class);
        intent.putExtra("entity", exchangeRecord);
        activity.startActivity(intent);
    }

    @OnClick(R.id.layout_order_title)
    public void gotoIntegralDetail() {
        // Buying is refused with a toast when canBuy is 0 or plat is "1"; either condition alone
        // is enough.
        if (exchangeRecord.canBuy == 0 || "1".equals(exchangeRecord.plat)) {
            ToastUtils.showLong("\u6b64\u5546\u54c1\u5728Android\u7cfb\u7edf\u4e2d\u4e0d\u652f\u6301\u8d2d\u4e70");
            return;
        }
        // The id is a string and must pass isDigits before Integer.valueOf. Example: id "42" with
        // isAutoGrant "1" opens detail 42 with true; any other isAutoGrant value gives false.
        if (!ValidationUtils.isDigits(exchangeRecord.id)) {
            ToastUtils.showLong("\u4e0d\u5408\u6cd5\u7684\u5546\u54c1Id");
            return;
        }
        IntegralMallDetailActivity.show(IntegralOrderActivity.this, Integer.valueOf(exchangeRecord.id), "1".equals(exchangeRecord.isAutoGrant));
    }

    @OnClick(R.id.btn_card_point)
    public void onClickVipCardPoint() {
        // Activated records open the record's card URL in a web view; other records must go
        // through the activation dialog first.
        if (exchangeRecord.isActivation()) {
            WebViewActivity.show(this, exchangeRecord.dragonpassCardUrl);
        } else {
            showActivationDialog();
        }
    }

    /**
     * The dialog is inflated without a parent and shown at once; its submit button validates input
     * before any request is sent.
     */
    private void showActivationDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_activation_dragon_card, null, false);
        Button btn = (Button) view.findViewById(R.id.btn_submit);
        EditText nameEt = (EditText) view.findViewById(R.id.et_name);
        EditText phoneEt = (EditText) view.findViewById(R.id.et_phone);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setView(view)
                .create();
        btn.setOnClickListener(v -> {
            // Checks run in order: an empty name stops first, then a phone number rejected by
            // isMobile. Each failure shows a toast and leaves the dialog open.
            if (TextUtils.isEmpty(nameEt.getText())) {
                ToastUtils.showLong("\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            }

            if (!ValidationUtils.isMobile(phoneEt.getText().toString())) {
                ToastUtils.showLong("\u624b\u673a\u53f7\u4e0d\u6b63\u786e");
                return;
            }

            // Sends the name, the phone number and the record id; the dialog is dismissed on every
            // outcome.
            IntegralApi.activateDragonPass(logTag, nameEt.getText(), phoneEt.getText(), exchangeRecord.id, new SimpleJsonCallback() {
                @Override
                public void onSuccess(String response) {
                    // A response without a string "url" throws JSONException: the trace is
                    // printed, the dialog still closes and this activity stays open. With a url,
                    // the web page opens and this activity finishes.
                    try {
                        JSONObject object = new JSONObject(response);
                        String url = object.getString("url");
                        WebViewActivity.show(IntegralOrderActivity.this, url);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Shows the server message and closes the dialog; the user must tap the card
                    // button again to retry.
                    ToastUtils.showLong(msg);
                    dialog.dismiss();
                }
            });

        });
        dialog.show();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The view comes from the data-binding class, and binding is kept for handleChildLogic.
        binding = IntegralOrderBinding.inflate(inflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    protected void handleChildLogic(Bundle savedInstanceState) {
        setTitle(R.string.title_exchange_detail);
        Intent intent = getIntent();
        if (intent.hasExtra("entity")) {
            //empty
        }
        // A missing or null extra ends the activity before anything reads exchangeRecord.
        exchangeRecord = intent.getParcelableExtra("entity");
        if (exchangeRecord == null) {
            finish();
            return;
        }
        binding.setExchangeRecord(exchangeRecord);
        // Applies the bound values to the views immediately instead of on the next frame.
        binding.executePendingBindings();

        // Only exchange-code records get the code list adapter.
        if (exchangeRecord.isExchangeCode()) {
            binding.recyclerView.setAdapter(new CodeInfoAdapter(exchangeRecord.codeInfo, this, exchangeRecord.openUrl));
        }

        ImageLoader.getInstance().load(exchangeRecord.logoImg, binding.picImage);
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_integral_order;
    }

}
