/*
 * Callback that receives the raw JSON text of a successful response.
 */
package com.zalderix.ipgclub.ui.my.gender;

public interface MyDataCallback {
    void onSuccess(String json);
}
