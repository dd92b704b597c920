package com.miriren.android.frame.data;

import android.content.Context;

import com.google.gson.Gson;
import com.miriren.android.frame.PaymentPlugin;
import com.miriren.android.frame.bean.Item;

import java.util.ArrayList;

/** The game's product list (the cashier's catalogue) as JSON, made when the user logs in. */
public final class DataHolder {

    private static final DataHolder INSTANCE = new DataHolder();
    private static String data;

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public static String getData() {
        return data;
    }

    public void init(Context context) {
        ArrayList<Object> products = new ArrayList<Object>();
        for (Item item : PaymentPlugin.getInstance().getItems()) {
            products.add(item.product);
        }
        data = new Gson().toJson(products);
    }
}
