package com.zalderix.ipgclub.model.chat.msg;

import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

/** The chat message that shows an IM message, chosen by its first element. */
public class MessageFactory {

    /** null for a message with no element or of a kind that the chat does not show. */
    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElemType type = message.getElement(0).getType();
        if (type == TIMElemType.Text || type == TIMElemType.Face) {
            return new TextMessage(message);
        }
        if (type == TIMElemType.Image) {
            return new ImageMessage(message);
        }
        if (type == TIMElemType.Sound) {
            return new VoiceMessage(message);
        }
        if (type == TIMElemType.Custom) {
            return new CustomMessage(message);
        }
        return null;
    }
}
