/*
 * Wraps a received text message; only getSummary and isJson do work, while showMessage and save
 * are empty.
 */
package com.zalderix.ipgclub.model.chat.msg;

import android.content.Context;

import com.zalderix.ipgclub.ui.home.adapter.ChatAdapter;
import com.tencent.TIMElem;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.Serializable;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * 文本消息
 */
public class TextMessage extends Message implements Serializable {
    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context) {

    }

    @Override
    public String getSummary() {
        StringBuilder builder = new StringBuilder();

        // Appends elements in order, text as is and face data decoded as UTF-8; other element
        // types and faces with null data add nothing. For [Text "hi", Face with null data, Text
        // "!"] the summary is "hi!".
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem e = message.getElement(i);
            switch (e.getType()) {
                case Text:
                    builder.append(((TIMTextElem) e).getText());
                    break;
                case Face:
                    byte[] data = ((TIMFaceElem)e).getData();
                    if (data != null) {
                        builder.append(new String(data, Charset.forName("UTF-8")));
                    }
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * True only when the string parses as a JSON object; an array such as "[1,2]" or malformed
     * text is caught and gives false.
     */
    public boolean isJson(String content){
        boolean isJson = true;
        try {
            JSONObject jsonStr= new JSONObject(content);
        }catch (Exception e){
            isJson = false;
        }
        return isJson;
    }

    @Override
    public void save() {
    }
}
