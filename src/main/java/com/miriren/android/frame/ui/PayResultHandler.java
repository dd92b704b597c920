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

  PayResultHandler(LoadPaymentRunnable loader)
  {
    this.loader = loader;
  }

  public void onResult(PluginResult result)
  {
    // Progress is hidden first, for every result.
    this.loader.owner.closeLoadingDialog();
    // For showType 2 with method 1009, the data of a created or successful order is flattened into
    // a string map.
    if ((2 == this.loader.owner.showType) && (this.loader.owner.methodId == 1009) && ((result.getStatus() == PluginResult.Status.CREATED_ORDER) || (result.getStatus() == PluginResult.Status.OK)))
    {
      JsonObject resultData = (JsonObject)result.getData();
      HashMap flatMap = new HashMap();
      Set<Map.Entry<String, JsonElement>> entries = resultData.entrySet();
      if (entries.size() > 0)
      {
        for (Map.Entry entry : entries)
        {
          try
          {
            // Null entries and entries rejected by the check are skipped. An entry whose
            // conversion throws is printed and skipped.
            if ((entry.getValue() != null) && (!((JsonElement)entry.getValue()).isJsonObject()))
              flatMap.put(entry.getKey(), ((JsonElement)entry.getValue()).getAsString());
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      if (result.getStatus() == PluginResult.Status.CREATED_ORDER)
      {
        // A created order hands the map to the fragment and returns, so nothing below runs for it.
        this.loader.owner.startEWalletPay(flatMap);
        return;
      }
      if ((this.loader.owner.methodId == 1009) && (result.getStatus() != PluginResult.Status.CREATED_ORDER))
        this.loader.owner.payParams.put("order.id", flatMap.get("order_id"));
    }
    DebugLog.debug("IxlavikActivity", "commonPayAction pay onHandlePluginResult:" + result.getMessage());
    try
    {
      // String.valueOf gives the text "null" for a missing server or extra entry, and that text is
      // what gets added below. A missing order id stays null and is not added.
      Object orderIdValue = this.loader.owner.payParams.get("order.id");
      String orderId = orderIdValue == null ? null : String.valueOf(orderIdValue);
      String serverId = String.valueOf(this.loader.owner.payParams.get("serverId"));
      String extraInfo = String.valueOf(this.loader.owner.payParams.get("extraInfo"));
      JsonObject data = (JsonObject)result.getData();
      // A result without data gets an empty object so the ids can still be attached.
      if (data == null)
        data = new JsonObject();
      DebugLog.debug("IxlavikActivity", "commonPayAction pay onHandlePluginResult orderId:" + orderId + ",serverId:" + serverId + ",extralInfo:" + extraInfo);
      // An order_id already present in the result data is kept as is.
      if ((!data.has("order_id")) && (orderId != null))
        data.addProperty("order_id", orderId);
      data.addProperty("server_id", serverId);
      data.addProperty("extral_info", extraInfo);
      result.setData(data);
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
    // For product type 3 or showType 2, a successful payment saves its method id and price as the
    // last used.
    if (((this.loader.owner.item.product.type == 3) || (this.loader.owner.showType == 2)) && (result.getStatus() == PluginResult.Status.OK))
    {
      DebugLog.debug("IxlavikActivity", "commonPayAction pay onHandlePluginResult 2 showType:" + this.loader.owner.showType + ",last methodId:" + this.loader.owner.methodId + ",last price:" + this.loader.owner.item.product.price);
      this.loader.owner.needReorder = true;
      PayPreferences.putInt2("last_method_id", this.loader.owner.methodId);
      PayPreferences.putFloat2("last_payment_price", this.loader.owner.item.product.price);
    }
    DebugLog.debug("IxlavikActivity", "chargeonce:" + this.loader.owner.paymentPlugin.isEnabled() + ",type:" + this.loader.owner.item.product.type + ",result:" + result.getStatus());
    // Recharge-type payments that may be repeated, or that did not succeed, stay in the payment flow
    if (((!this.loader.owner.paymentPlugin.isEnabled()) && ((this.loader.owner.item.product.type == 3) || (this.loader.owner.showType == 2))) || (((this.loader.owner.item.product.type == 3) || (this.loader.owner.showType == 2)) && (result.getStatus() != PluginResult.Status.OK) && (result.getStatus() != PluginResult.Status.CREATED_ORDER)))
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
        this.loader.owner.notifyTransaction(result);
      return;
    }
    // Every other case delivers the result to the fragment.
    this.loader.owner.notifyTransaction(result);
  }
}
