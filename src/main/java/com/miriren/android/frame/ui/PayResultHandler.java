package com.miriren.android.frame.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.PayPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Handles the plugin result of a payment started by LoadPaymentRunnable and decides whether the
 * payment flow ends.
 */
class PayResultHandler
  implements PluginCallback
{
  final LoadPaymentRunnable loader;

  PayResultHandler(LoadPaymentRunnable paramLoadPaymentRunnable)
  {
    this.loader = paramLoadPaymentRunnable;
  }

  public void onResult(PluginResult paramPluginResult)
  {
    // Progress is hidden first, for every result.
    this.loader.owner.closeLoadingDialog();
    // For showType 2 with method 1009, the data of a created or successful order is flattened into
    // a string map.
    if ((2 == this.loader.owner.showType) && (this.loader.owner.methodId == 1009) && ((paramPluginResult.getStatus() == PluginResult.Status.CREATED_ORDER) || (paramPluginResult.getStatus() == PluginResult.Status.OK)))
    {
      JsonObject localJsonObject = (JsonObject)paramPluginResult.getData();
      HashMap localHashMap = new HashMap();
      Set<Map.Entry<String, JsonElement>> localSet = localJsonObject.entrySet();
      if (localSet.size() > 0)
      {
        for (Map.Entry localEntry : localSet)
        {
          try
          {
            // Null entries and entries rejected by the check are skipped. An entry whose
            // conversion throws is printed and skipped.
            if ((localEntry.getValue() != null) && (!((JsonElement)localEntry.getValue()).isJsonObject()))
              localHashMap.put(localEntry.getKey(), ((JsonElement)localEntry.getValue()).getAsString());
          }
          catch (Exception localException2)
          {
            localException2.printStackTrace();
          }
        }
      }
      if (paramPluginResult.getStatus() == PluginResult.Status.CREATED_ORDER)
      {
        // A created order hands the map to the fragment and returns, so nothing below runs for it.
        this.loader.owner.startEWalletPay(localHashMap);
        return;
      }
      if ((this.loader.owner.methodId == 1009) && (paramPluginResult.getStatus() != PluginResult.Status.CREATED_ORDER))
        this.loader.owner.payParams.put("order.id", localHashMap.get("order_id"));
    }
    DebugLog.debug("IxlavikActivity", "commonPayAction pay onHandlePluginResult:" + paramPluginResult.getMessage());
    try
    {
      // String.valueOf gives the text "null" for a missing server or extra entry, and that text is
      // what gets added below. A missing order id stays null and is not added.
      Object localObject1 = this.loader.owner.payParams.get("order.id");
      String str1 = localObject1 == null ? null : String.valueOf(localObject1);
      String str2 = String.valueOf(this.loader.owner.payParams.get("serverId"));
      String str3 = String.valueOf(this.loader.owner.payParams.get("extraInfo"));
      JsonObject localJsonObject4 = (JsonObject)paramPluginResult.getData();
      // A result without data gets an empty object so the ids can still be attached.
      if (localJsonObject4 == null)
        localJsonObject4 = new JsonObject();
      DebugLog.debug("IxlavikActivity", "commonPayAction pay onHandlePluginResult orderId:" + str1 + ",serverId:" + str2 + ",extralInfo:" + str3);
      // An order_id already present in the result data is kept as is.
      if ((!localJsonObject4.has("order_id")) && (str1 != null))
        localJsonObject4.addProperty("order_id", str1);
      localJsonObject4.addProperty("server_id", str2);
      localJsonObject4.addProperty("extral_info", str3);
      paramPluginResult.setData(localJsonObject4);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
    }
    // For product type 3 or showType 2, a successful payment saves its method id and price as the
    // last used.
    if (((this.loader.owner.item.product.type == 3) || (this.loader.owner.showType == 2)) && (paramPluginResult.getStatus() == PluginResult.Status.OK))
    {
      DebugLog.debug("IxlavikActivity", "commonPayAction pay onHandlePluginResult 2 showType:" + this.loader.owner.showType + ",last methodId:" + this.loader.owner.methodId + ",last price:" + this.loader.owner.item.product.price);
      this.loader.owner.needReorder = true;
      PayPreferences.putInt2("last_method_id", this.loader.owner.methodId);
      PayPreferences.putFloat2("last_payment_price", this.loader.owner.item.product.price);
    }
    DebugLog.debug("IxlavikActivity", "chargeonce:" + this.loader.owner.paymentPlugin.isEnabled() + ",type:" + this.loader.owner.item.product.type + ",result:" + paramPluginResult.getStatus());
    // Recharge-type payments that may be repeated, or that did not succeed, stay in the payment flow
    if (((!this.loader.owner.paymentPlugin.isEnabled()) && ((this.loader.owner.item.product.type == 3) || (this.loader.owner.showType == 2))) || (((this.loader.owner.item.product.type == 3) || (this.loader.owner.showType == 2)) && (paramPluginResult.getStatus() != PluginResult.Status.OK) && (paramPluginResult.getStatus() != PluginResult.Status.CREATED_ORDER)))
    {
      // With the plugin's charge-once switch (isEnabled) off and type 3, even an OK result reaches this branch. With it on,
      // only results other than OK or CREATED_ORDER do.
      DebugLog.debug("IxlavikActivity", "commonPayAction pay onHandlePluginResult 3 isFastPay:" + this.loader.owner.isFastPay);
      // In fast-pay mode the payment list is shown again at the last price and no result is
      // delivered here.
      if (this.loader.owner.isFastPay)
      {
        DebugLog.debug("IxlavikActivity", "commonPayAction pay onHandlePluginResult 4");
        this.loader.owner.showPaymentList(this.loader.owner.lastPrice);
        return;
      }
      // Otherwise the result is delivered only for a direct payment (isDirect). If not, the user stays in
      // the payment flow.
      if (this.loader.owner.isDirect)
        this.loader.owner.notifyTransaction(paramPluginResult);
      return;
    }
    // Every other case delivers the result to the fragment.
    this.loader.owner.notifyTransaction(paramPluginResult);
  }
}
