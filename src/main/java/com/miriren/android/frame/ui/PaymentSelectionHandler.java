/*
 * Handles the charge center's callbacks for the fragment. A selection prepares the item payment
 * for the chosen method and amount, records analytics, fills payParams with the source, the wallet
 * balance and a usewallet flag, and then starts the payment plugin. A cancel becomes a CANCEL
 * result sent through notifyTransaction.
 */
package com.miriren.android.frame.ui;

import android.text.TextUtils;

import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;
import com.miriren.android.frame.bean.ChargeWrapper;
import com.miriren.android.frame.payment.ThirdPartManager;

final class PaymentSelectionHandler
  implements ChargeCenterCallback
{
  final MiriRenFragment owner;

  PaymentSelectionHandler(MiriRenFragment paramMiriRenFragment)
  {
    this.owner = paramMiriRenFragment;
  }

  public final void onPaymentSelected(int paramInt, float paramFloat)
  {
    DebugLog.info("IxlavikActivity", "onPaymentSelected");
    this.owner.prepareItemPayment(paramInt, paramFloat);
    String str1 = "" + paramInt;
    String str2 = "";
    // The floats are compared exactly, so only 10, 30, 50, 100, 200 and 500 map to an amount
    // event. An amount such as 29.99 or 45 leaves the string empty, and no selection report is
    // sent.
    if (paramFloat == 10.0F)
      str2 = ActionReporter.EVENT_AMOUNT_10;
    else if (paramFloat == 30.0F)
      str2 = ActionReporter.EVENT_AMOUNT_30;
    else if (paramFloat == 50.0F)
      str2 = ActionReporter.EVENT_AMOUNT_50;
    else if (paramFloat == 100.0F)
      str2 = ActionReporter.EVENT_AMOUNT_100;
    else if (paramFloat == 200.0F)
      str2 = ActionReporter.EVENT_AMOUNT_200;
    else if (paramFloat == 500.0F)
      str2 = ActionReporter.EVENT_AMOUNT_500;
    if (!TextUtils.isEmpty(str2))
      ActionReporter.reportActionEvent(this.owner.item.product.id, ActionReporter.ACTION_SELECT_PAYMENT, str2, str1);
    // The payment-method report runs for every selection, whatever the amount.
    this.owner.reportPayMethod(paramInt, ActionReporter.PAY_FROM_SELECTION);
    this.owner.payParams.put("pay_from", ActionReporter.PAY_FROM_SELECTION);
    this.owner.payParams.put("balance", ChargeWrapper.instance.balance);
    // Stored as the text of the boolean, "true" or "false".
    this.owner.payParams.put("usewallet", String.valueOf(ThirdPartManager.isAlipayAgreementDefault()));
    // The plugin starts last, after prepareItemPayment and every payParams entry above are set.
    this.owner.startPaymentPlugin();
  }

  private void reportPaymentEvent(float paramFloat, String paramString)
  {
    String str = "";
    if (paramFloat == 10.0F)
      str = ActionReporter.EVENT_AMOUNT_10;
    else if (paramFloat == 30.0F)
      str = ActionReporter.EVENT_AMOUNT_30;
    else if (paramFloat == 50.0F)
      str = ActionReporter.EVENT_AMOUNT_50;
    else if (paramFloat == 100.0F)
      str = ActionReporter.EVENT_AMOUNT_100;
    else if (paramFloat == 200.0F)
      str = ActionReporter.EVENT_AMOUNT_200;
    else if (paramFloat == 500.0F)
      str = ActionReporter.EVENT_AMOUNT_500;
    if (!TextUtils.isEmpty(str))
      ActionReporter.reportActionEvent(this.owner.item.product.id, ActionReporter.ACTION_SELECT_PAYMENT, str, paramString);
  }

  public final void onCancel()
  {
    PluginResult localPluginResult = new PluginResult(PluginResult.Status.CANCEL);
    this.owner.notifyTransaction(localPluginResult);
  }
}
