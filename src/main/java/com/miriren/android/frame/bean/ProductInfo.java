/*
 * Parses one product's JSON into its id, held both as a number and as text, and a map from pay
 * method id to discount.
 */
package com.miriren.android.frame.bean;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductInfo {

    public ProductInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optInt gives 0 when product_id is missing or not numeric, and optString gives an
            // empty string when it is missing.
            productId = object.optInt("product_id");
            productIdText = object.optString("product_id");
            JSONArray arrays = object.optJSONArray("paymethods");
            payMethodDiscounts = new HashMap<Integer, Double>();
            for (int i = 0; arrays != null && i < arrays.length(); i++) {
            	JSONObject item = arrays.getJSONObject(i);
            	// A repeated id keeps the later discount, and a missing discount becomes NaN. An
            	// entry that is not an object throws and ends the loop, keeping earlier entries.
            	payMethodDiscounts.put(item.optInt("id"), item.optDouble("discount"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    private ProductInfo(HashMap<Integer, Double> payMethodDiscounts, int productId, String productIdText) {
        this.payMethodDiscounts = payMethodDiscounts;
        this.productId = productId;
        this.productIdText = productIdText;
    }

    public HashMap<Integer, Double> payMethodDiscounts;
    public int productId;
    public String productIdText;
}
