/*
 * Claims a gift on the server and shows the result. claimGift sends the request at once, or, when
 * the current game info asks for auto grant, first shows a server-selection dialog whose confirm
 * button sends it. requestClaim shows a loading dialog. On either outcome it dismisses that dialog
 * and any server dialog, shows a toast and forwards the result to the stored callback. On success
 * it also broadcasts the claim and, if the returned JSON carries a code, shows that code in a
 * dialog on the top activity.
 */
package com.zalderix.ipgclub.ui.gift;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zalderix.ipgclub.net.api.GiftApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.BroadcastSender;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.game.SelectGameServerDialog;
import com.zalderix.ipgclub.ui.gift.model.GiftReceive;
import com.norbenor.talvetro.weplay.utils.ActivityStack;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.LoadingDialog;

public class GiftClaimer {

    private FragmentManager fragmentManager;
    private SelectGameServerDialog serverDialog;
    /**
     * Kept as a field so the asynchronous response reaches the callback of the latest
     * requestClaim. A second claim started before the first returns replaces it for both
     * responses.
     */
    private Callback2 callback;
    private final LoadingDialog loadingDialog;

    public interface Callback2 {
        /**
         * 领取成功回调
         *
         * @param data data
         */
        void onSuccess(String data);

        /**
         * 领取失败回调
         *
         * @param error error
         */
        void onFailure(String error);
    }

    public GiftClaimer(FragmentManager fm, Context context) {
        this.fragmentManager = fm;
        loadingDialog = new LoadingDialog(context);
    }

    public void claimGift(String giftId, Callback2 callback) {
        // With auto grant on, the request is sent only from the dialog's confirm listener, after
        // the user picks a server.
        if (UserManager.getGameInfo().isAutoGrant()){
            prepareAutoGrant(v -> requestClaim(giftId, callback));
        }else{
            requestClaim(giftId, callback);
        }
    }


    public void prepareAutoGrant(View.OnClickListener confirmListener) {
        // The dialog is created once and reused. Each call replaces its confirm listener with the
        // one for the current gift.
        if (this.serverDialog == null) {
            this.serverDialog = new SelectGameServerDialog();
        }
        this.serverDialog.setConfirmListener(confirmListener);
        this.serverDialog.show(this.fragmentManager, "SelectGameServerDialog");
    }

    public void requestClaim(String giftId, Callback2 callback) {
        this.callback = callback;
        loadingDialog.show();
        GiftApi.receiveGift(this, giftId, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                ToastUtils.showShort("领取成功");
                // The field is null only until prepareAutoGrant first runs. After that, the dialog
                // is dismissed on every response, whether or not it was shown for this claim.
                if (serverDialog != null) {
                    serverDialog.dismiss();
                }
                GiftClaimer.this.callback.onSuccess(data);

                BroadcastSender.sendGiftReceived();

                // Runs after the callback and the broadcast, so listeners update before the code
                // dialog appears.
                showExchangeCodeFromJson(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                loadingDialog.dismiss();
                ToastUtils.showShort(msg);
                if (serverDialog != null) {
                    serverDialog.dismiss();
                }
                GiftClaimer.this.callback.onFailure(msg);
            }
        });
    }

    private void showExchangeCodeFromJson(String data){
        Gson gson = new Gson();
        GiftReceive giftReceive = gson.fromJson(data, GiftReceive.class);
        // The dialog is shown only for a non-empty code. A gift without a code ends after the
        // toast.
        if (!TextUtils.isEmpty(giftReceive.getCode())) {
            showExchangeCodeDialog(giftReceive);
        }
    }

    private void showExchangeCodeDialog(GiftReceive giftReceive) {
        final AppCompatActivity topActivity = (AppCompatActivity) ActivityStack.getInstance().currentActivity();
        // The dialog is skipped when there is no top activity or it is finishing, because the
        // fragment is shown through that activity's fragment manager.
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }
        CongratulationReceiveDialog dialog = new CongratulationReceiveDialog();
        dialog.setReceive(giftReceive);
        dialog.show(topActivity.getSupportFragmentManager(), "showExchangeCode");
    }
}
