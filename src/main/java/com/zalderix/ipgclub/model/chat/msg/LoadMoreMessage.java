/*
 * Placeholder message with no wrapped message: showing and saving do nothing and its summary is
 * null.
 */
package com.zalderix.ipgclub.model.chat.msg;

import android.content.Context;

import com.zalderix.ipgclub.ui.home.adapter.ChatAdapter;

import java.io.Serializable;

public class LoadMoreMessage extends Message implements Serializable {
    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context) {

    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public void save() {

    }
}
