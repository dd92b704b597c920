/*
 * Wraps one IM SDK conversation, chosen by type and peer id, to send text, image, resource-image
 * and voice messages, read unread counts and page through history. Every send funnels into
 * sendMessage, which notifies ImObservable. update receives those notifications once setListener
 * has registered this object, and forwards to the MessageListener any message for this
 * conversation's peer and type, and any null. setSenderInfo should run before sending, because
 * senderName and chatId feed the offline push description and extension. loadHistory fetches
 * PAGE_SIZE messages per request, allows one request at a time, and sets historyEnd when a short
 * page returns.
 */
package com.sydanex.weplay.store.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import com.norbenor.talvetro.weplay.callback.UserInfoCallback;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChatConversation implements Observer {

    private static final String TAG = "c";
    /**
     * SDK conversation fetched in the constructor; every send, read and history call goes through
     * it.
     */
    private TIMConversation conversation;
    private MessageListener listener;
    /**
     * Filled only by setSenderInfo; before that call both are null, so the push text starts with
     * "null:" and the extension ends in "id=null".
     */
    private String senderName;
    private String chatId;
    /**
     * True while a history request is in flight; loadHistory drops calls until one of its
     * callbacks resets it.
     */
    private boolean loadingHistory = false;

    /**
     * Messages requested per history page; a page shorter than this is taken as the last one.
     */
    private final int PAGE_SIZE = 20;

    /**
     * Set once a short page arrives and never reset by this class.
     */
    private boolean historyEnd = false;

    public ChatConversation(TIMConversationType type, String chatId) {
        // 真实有效的TIM Conversation对象，用于发送消息以及读写消息
        conversation = TIMManager.getInstance().getConversation(type, chatId);
    }

    public void setSenderInfo(String senderName, String chatId) {
        this.senderName = senderName;
        this.chatId = chatId;
    }

    /**
     * Subscribes to both ImObservable and ImGroupManager; pair with removeListener so the
     * observables stop holding this object and calling a dropped listener.
     */
    public void setListener(MessageListener l) {
        this.listener = l;
        registerObservers();
    }

    public void removeListener() {
        this.listener = null;
        unregisterObservers();
    }

    public void registerObservers() {
        ImObservable.getInstance().addObserver(this);
        ImGroupManager.getInstance().addObserver(this);
    }

    public void unregisterObservers() {
        ImObservable.getInstance().deleteObserver(this);
        ImGroupManager.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable arg0, Object arg1) {
        // Only ImObservable updates reach the listener; the ImGroupManager branch does nothing.
        if (arg0 instanceof ImObservable) {
            TIMMessage message = (TIMMessage) arg1;
            // A null message always passes through, because sendMessage posts null after each send
            // result; otherwise peer and type must both match this conversation.
            if (message == null || (message.getConversation().getPeer().equals(conversation.getPeer()) && message.getConversation().getType() == conversation.getType())) {
                if (listener != null) {
                    listener.onNewMessage(message);
                }
            }
        } else if (arg0 instanceof ImGroupManager) {

        }
    }

    /**
     * Offline push extension: a fixed link string with chatId appended, turned into bytes with the
     * platform default charset.
     */
    public byte[] getPushExt() {
        return ("iwpg://nativepage/http/app.example/chat/singleChat?id=" + chatId).getBytes();
    }

    public interface MessageListener {
        void onNewMessage(TIMMessage message);
    }

    /**
     * If the SDK rejects the text element (nonzero result), nothing is sent. Otherwise the push
     * text is senderName, a colon and the text, e.g. sender "A" and text "hi" give "A:hi".
     */
    public void sendText(String textStr) {
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText(textStr);
        //将elem添加到消息
        if (message.addElement(text) != 0) {
            return;
        }
        TIMMessageOfflinePushSettings setting = new TIMMessageOfflinePushSettings();
        setting.setEnabled(true);
        setting.setDescr(senderName + ":" + textStr);
        setting.setExt(getPushExt());
        message.setOfflinePushSettings(setting);
        sendMessage(message);
    }

    public void sendImage(boolean isOrigin, String imagePath) {
        TIMMessage message = new TIMMessage();
        TIMImageElem imgElem = new TIMImageElem();
        imgElem.setPath(imagePath);
        // Level 0 when isOrigin is true, otherwise 1.
        imgElem.setLevel(isOrigin ? 0 : 1);
        message.addElement(imgElem);

        TIMMessageOfflinePushSettings setting = new TIMMessageOfflinePushSettings();
        setting.setEnabled(true);
        setting.setDescr(senderName + ":[图片]");
        setting.setExt(getPushExt());
        message.setOfflinePushSettings(setting);
        sendMessage(message);
    }

    /**
     * Writes the drawable to a JPEG through saveResourceToFile and sends it at level 0, with no
     * offline push settings. If the file cannot be produced, it returns without sending.
     */
    public void sendImageResource(int mResId) {
        TIMMessage message = new TIMMessage();
        TIMImageElem imgElem = new TIMImageElem();
        String imagePath = saveResourceToFile(ContextHolder.getContext(), mResId);
        if (imagePath == null) {
            return;
        }
        imgElem.setPath(imagePath);
        imgElem.setLevel(0);
        message.addElement(imgElem);
        sendMessage(message);
    }

    /**
     * duration and path go to the sound element unchanged; the push text is the sender name
     * followed by the [语音] placeholder.
     */
    public void sendVoice(long duration, String path) {
        TIMMessage message = new TIMMessage();
        TIMSoundElem sndElem = new TIMSoundElem();
        //设置语音数据路径
        sndElem.setPath(path);
        sndElem.setDuration(duration);
        message.addElement(sndElem);

        // 设置离线推送内容
        TIMMessageOfflinePushSettings setting = new TIMMessageOfflinePushSettings();
        setting.setEnabled(true);
        setting.setDescr(senderName + ":[语音]");
        setting.setExt(getPushExt());
        message.setOfflinePushSettings(setting);
        sendMessage(message);
    }

    /**
     * The message goes to ImObservable at once, before the send result arrives. On success and on
     * error only null is passed there.
     */
    public void sendMessage(TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                ImObservable.getInstance().onNewMessage(null);
            }

            @Override
            public void onSuccess(Object obj) {//发送消息成功
                notifyObservers((TIMMessage) obj);
            }

            public void notifyObservers(TIMMessage message) {
                ImObservable.getInstance().onNewMessage(null);
            }
        });
        ImObservable.getInstance().onNewMessage(message);
    }

    public static String saveResourceToFile(Context context, int mResId) {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), mResId);
        if (bmp == null) {
            return null;
        }
        File path = Environment.getExternalStorageDirectory();
        // Every call writes the same file, test.jpg in the external storage root, overwriting the
        // last one. null is returned if decoding or writing failed.
        File outputImage = new File(path, "test.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(outputImage);
            // Quality 100 is the top JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The returned path is built by joining strings rather than read from outputImage; both
        // name the same file.
        String path111 = path.getAbsolutePath().toString();
        path111 = path111 + "/test.jpg";
        Logger.log(TAG, "path:" + path111);
        return path111;
    }

    /**
     * The count is read before the conversation is marked read, so it reports how many messages
     * were just cleared; with the two calls swapped it would report the count after clearing.
     */
    public long markRead() {
        long count = conversation.getUnreadMessageNum();
        conversation.setReadMessage();
        return count;
    }

    /**
     * Asks the SDK for PAGE_SIZE messages anchored at last, which may be null. A call made while a
     * request is pending returns at once and never calls callback. callback must be non-null,
     * because both outcomes call it.
     */
    public void loadHistory(@Nullable TIMMessage last, final UserInfoCallback callback) {
        if (!loadingHistory) {
            loadingHistory = true;
            conversation.getMessage(PAGE_SIZE, last, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    // Observers are re-added on both outcomes while a listener is set;
                    // java.util.Observable ignores a duplicate add.
                    if (listener != null) {
                        registerObservers();
                    }
                    loadingHistory = false;
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    //错误码code含义请参见错误码表
                    Log.e("tag", "get message error" + desc);
                    callback.onFailure("get message error" + desc);
                }

                @Override
                public void onSuccess(List<TIMMessage> msg) {
                    handleHistory(msg);
                }

                public void handleHistory(List<TIMMessage> msg) {
                    if (listener != null) {
                        registerObservers();
                    }
                    loadingHistory = false;
                    // E.g. pages of 20 and then 7: the second page sets historyEnd. A final page
                    // of exactly 20 leaves it false until a later, shorter page arrives.
                    if (msg.size() < PAGE_SIZE) {
                        historyEnd = true;
                    }
                    callback.onSuccess(msg);
                }
            });
        }
    }

    public boolean isHistoryEnd() {
        return historyEnd;
    }
}
