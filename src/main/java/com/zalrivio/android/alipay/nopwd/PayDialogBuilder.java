package com.zalrivio.android.alipay.nopwd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DensityUtils;

import java.util.Locale;

/**
 * The confirm dialog of an Alipay no-password payment: product, the price after the discount,
 * confirm and cancel, and a link to the agreement's management (terminate).
 */
public final class PayDialogBuilder {

    private static PayDialogBuilder instance;

    public static PayDialogBuilder getInstance() {
        if (instance == null) instance = new PayDialogBuilder();
        return instance;
    }

    /** The two answers of the dialog. */
    public interface PaymentCallback {
        void onConfirm();

        void onCancel();
    }

    public Dialog createPayDialog(Context context, String productName, float price, double customDiscount,
            PaymentCallback callback) {
        ResourceProvider res = new ResourceProvider(context);
        res.addResources("miriren/resouce", "string", new String[] {"values.xml"});
        res.load();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new PaymentDismissListener(this));
        int pad = DensityUtils.dip2px(context, 16);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        panel.setBackgroundDrawable(DensityUtils.createBackground());
        panel.setOnClickListener(new NoopClickListener(this));

        TextView title = new TextView(context);
        title.setText(res.getString("alipay_agreenment_quickly_pay"));
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        panel.addView(title);

        TextView product = new TextView(context);
        product.setText(productName);
        panel.addView(product);

        TextView amount = new TextView(context);
        amount.setText(String.format(Locale.US, "%.2f", price * customDiscount));
        amount.setTextColor(Color.parseColor("#ff6600"));
        panel.addView(amount);

        Button confirm = new Button(context);
        confirm.setText(res.getString("alipay_agreenment_confirm"));
        confirm.setOnClickListener(new PaymentConfirmClickListener(this, callback));
        panel.addView(confirm);

        Button cancel = new Button(context);
        cancel.setText(res.getString("cancel"));
        cancel.setOnClickListener(new PaymentCancelClickListener(this, callback));
        panel.addView(cancel);

        TextView manage = new TextView(context);
        manage.setText(res.getString("alipay_agreenment_terminate"));
        manage.setTextColor(Color.parseColor("#0692c8"));
        manage.setOnClickListener(new ShowDialogClickListener(this, context));
        panel.addView(manage);

        dialog.setContentView(panel);
        return dialog;
    }
}
