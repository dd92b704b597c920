package com.zalderix.ipgclub.net.api;

import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.address.model.Address;

import java.util.HashMap;

import static com.zalderix.ipgclub.net.api.AccountApi.url;

/** The signed-in user's delivery addresses. */
public class AddressApi {

    /** A list of Address. */
    public static void getAddressList(Object tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/address/list"), null, callback);
    }

    public static void deleteAddress(Object tag, String id, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/address/delete"), params, callback);
    }

    /** Adds the address when it has no id, else changes it; the answer is the stored Address. */
    public static void editAddress(Object tag, Address address, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/address/edit"), ApiParams.of(address), callback);
    }
}
