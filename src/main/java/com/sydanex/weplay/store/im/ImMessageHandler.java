/*
 * Eager singleton that observes ImObservable and turns messages from two fixed sender ids into
 * EventBus events. update skips null messages, flattens the remaining message's elements into
 * text, and parses that text as a JSON object. JSON whose MsgType is TIMTextElem goes to
 * handleTextMessage, which switches on MsgSubType. Any other JSON goes to handleCustomMessage,
 * which maps its style number to an EventMessage type, subType and data. Text that is not a valid
 * JSON object only logs a stack trace.
 */
package com.sydanex.weplay.store.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.norbenor.talvetro.weplay.event.EventMessage;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ImMessageHandler implements Observer {
    private static final String TAG = "f";
    /**
     * Built when the class loads, so the constructor registers with ImObservable once per process;
     * ImLogin triggers this after a successful login.
     */
    private static ImMessageHandler instance = new ImMessageHandler();

    private ImMessageHandler() {
        ImObservable.getInstance().addObserver(this);
    }

    public static ImMessageHandler getInstance() {
        return instance;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ImObservable) {
            TIMMessage msg = (TIMMessage) arg;
            // Null arrives here too, since ChatConversation posts null after each send result.
            if (msg != null) {
                String jsonText = extractSenderText(msg);
                // Empty text means the sender was not one of the two fixed ids, so the message
                // stops here.
                if (!TextUtils.isEmpty(jsonText)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonText);
                        // Only a MsgType exactly equal to "TIMTextElem" takes the text path; a
                        // missing MsgType falls to the custom path.
                        if (jsonObject.has("MsgType") && jsonObject.getString("MsgType").equals("TIMTextElem")) {
                            handleTextMessage(jsonText);
                        } else {
                            handleCustomMessage(jsonText);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void handleTextMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optInt yields 0 when MsgSubType is missing or not numeric; 0 hits default and
            // nothing is posted.
            int MsgSubType = jsonObject.optInt("MsgSubType");

            switch (MsgSubType) {
                case 10:
                    // Subtype 10 posts type 0, subType 1, carrying MsgContent; if MsgContent is
                    // missing, getString throws and nothing is posted.
                    EventMessage msg = new EventMessage(0);
                    msg.subType = 1;
                    msg.data = jsonObject.getString("MsgContent");
                    EventBus.getDefault().post(msg);
                    break;

                default:
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleCustomMessage(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // style is 0 when absent or not numeric, which matches no case.
            int style = jsonObject.optInt("style");
            Logger.log(TAG, "style:" + style);
            EventMessage msg;
            // Each case builds an EventMessage from a type, a subType and usually a data string.
            // In any case that uses getString or getJSONObject, a missing key throws
            // JSONException, and that event is not posted.
            switch (style) {
                case 1://个人名片
                    msg = new EventMessage(4);//名片事件
                    msg.subType = 0;//个人名片
                    // data must be a JSON object holding gameCardInfo; the card string is
                    // forwarded as is.
                    String getGameCardInfo = jsonObject.getJSONObject("data").getString("gameCardInfo");
                    msg.data = getGameCardInfo;
                    EventBus.getDefault().post(msg);
                    break;

                case 14:
                    msg = new EventMessage(4);
                    msg.subType = 1;
                    EventBus.getDefault().post(msg);
                    break;

                case 2:
                    // Style 2 posts twice: type 1 subType 0 here, then type 1 subType 9 below,
                    // both with the same data string.
                    msg = new EventMessage(1);
                    msg.subType = 0;
                    msg.data = jsonObject.getString("data");
                    EventBus.getDefault().post(msg);
                    // falls through: style 2 also posts the style 3 event

                case 3:
                    msg = new EventMessage(1);
                    msg.subType = 9;
                    msg.data = jsonObject.getString("data");
                    EventBus.getDefault().post(msg);
                    break;

                case 19:
                    msg = new EventMessage(1);
                    msg.subType = 12;
                    msg.data = jsonObject.getString("data");
                    EventBus.getDefault().post(msg);
                    break;

                case 15:
                    msg = new EventMessage(4);
                    msg.subType = 3;
                    EventBus.getDefault().post(msg);
                    break;

                case 16:
                    msg = new EventMessage(4);
                    msg.subType = 2;
                    msg.data = jsonObject.getString("data");
                    EventBus.getDefault().post(msg);
                    break;

                case 12:
                    msg = new EventMessage(4);
                    msg.subType = 5;
                    msg.data = jsonObject.getString("data");
                    EventBus.getDefault().post(msg);
                    break;

                case 8:
                    msg = new EventMessage(2);
                    msg.subType = 2;
                    msg.data = jsonObject.getString("data");
                    EventBus.getDefault().post(msg);
                    break;

                case 6:
                    msg = new EventMessage(1);
                    msg.subType = 8;
                    EventBus.getDefault().post(msg);
                    break;

                case 9:
                    msg = new EventMessage(2);
                    msg.subType = 3;
                    msg.data = jsonObject.getString("data");
                    EventBus.getDefault().post(msg);
                    break;

                case 10:
                    msg = new EventMessage(2);
                    msg.subType = 7;
                    msg.data = jsonObject.getString("data");
                    EventBus.getDefault().post(msg);
                    break;
                case 5:
                    msg = new EventMessage(1);
                    msg.subType = 7;
                    // A missing uid does not cancel the event: this inner catch leaves data unset
                    // and the event still posts.
                    try {
                        msg.data = jsonObject.getString("uid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(msg);
                    break;
                case 18:
                    // The style number doubles as the event type here, and subType is not
                    // assigned.
                    msg = new EventMessage(18);
                    msg.data = jsonObject.getString("data");
                    EventBus.getDefault().post(msg);
                    break;
                case 11://更新魅力值
                    msg = new EventMessage(11);
                    // optJSONObject returns null when data is missing or not an object, so nothing
                    // posts instead of an exception; a missing charm gives "".
                    JSONObject obj = jsonObject.optJSONObject("data");
                    if (obj != null) {
                        msg.data = obj.optString("charm");
                        EventBus.getDefault().post(msg);
                    }
                    break;

                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only messages from the two fixed sender ids produce text; any other sender, or a null
     * message, yields "" and update ignores it.
     */
    private String extractSenderText(TIMMessage timMessage) {
        if (timMessage != null) {
            String adminId = "weplay_admin";
            String assistantId = "weplay_assistant";
            String sender = timMessage.getSender();
            if (adminId.equals(sender) || assistantId.equals(sender)) {
                return buildMessageText(timMessage);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Copies every element and notes whether any is Text. Without text, a space is prepended: a
     * face-only message with face 5, if its asset loads, becomes " 5", which fails JSON parsing in
     * update.
     */
    private String buildMessageText(TIMMessage message) {
        List<TIMElem> list = new ArrayList();
        boolean hasText = false;
        for (int i = 0; i < message.getElementCount(); i++) {
            list.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text) {
                hasText = true;
            }
        }
        SpannableStringBuilder spannableStringBuilder = buildFaceSpannable(list, ContextHolder.getContext());
        if (!hasText) {
            spannableStringBuilder.insert(0, " ");
        }
        return spannableStringBuilder.toString();
    }

    /**
     * Text elements are appended as their text. Face elements are appended as their index digits,
     * covered by an ImageSpan of the matching emoticon asset scaled 2x. Other element types are
     * skipped. Callers that use toString see only the characters, so faces read as index numbers.
     */
    public static SpannableStringBuilder buildFaceSpannable(List<TIMElem> mList, Context context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();//可变字符串

        for (int i4 = 0; i4 < mList.size(); i4++) {
            switch (((TIMElem) mList.get(i4)).getType()) {
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) mList.get(i4);
                    int index = faceElem.getIndex();
                    // Start offset is taken before appending, so the span covers exactly the
                    // digits: builder length 3 and index 12 give a span from 3 to 5.
                    int index1 = spannableStringBuilder.length();
                    try {
                        // Asset path is emoticon/<index>.gif. A missing asset throws IOException,
                        // which the empty catch swallows, so that face adds nothing.
                        InputStream inStream = context.getAssets().open(String.format("emoticon/%d.gif", new Object[]{Integer.valueOf(faceElem.getIndex())}));
                        if (inStream == null) {
                            break;
                        }
                        Bitmap iconBitmap = BitmapFactory.decodeStream(inStream);
                        Matrix matrix = new Matrix();
                        int width = iconBitmap.getWidth();
                        int height = iconBitmap.getHeight();
                        // Width and height are both doubled, e.g. a 24x24 icon becomes 48x48.
                        matrix.postScale((float) 2, (float) 2);
                        Bitmap scaleBitmap = Bitmap.createBitmap(iconBitmap, 0, 0, width, height, matrix, true);
                        // 1 is ImageSpan.ALIGN_BASELINE; 33 below is
                        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge stays
                        // outside the span.
                        ImageSpan span = new ImageSpan(context, scaleBitmap, 1);
                        spannableStringBuilder.append(String.valueOf(index));
                        spannableStringBuilder.setSpan(span, index1, countDigits(index) + index1, 33);
                        inStream.close();
                    } catch (IOException e) {

                    }
                    break;
                case Text:
                    spannableStringBuilder.append(((TIMTextElem) mList.get(i4)).getText());
                    break;
                default:
                    break;
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Digits counted by decimal string length: 7 gives 1 and 105 gives 3. For a negative value the
     * minus sign is counted too.
     */
    private static int countDigits(int n) {
        return String.valueOf(n).length();
    }
}
