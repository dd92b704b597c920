/*
 * Shows a one-to-one chat with a peer given through Intent extras, loading history in pages and
 * appending live messages. handleChildLogic reads the extras and wires the title bar, the input
 * control and the list's touch callbacks. joinChat then opens a ChatConversation whose listener
 * appends incoming messages, and loads the first page. Reaching the top of the list inserts a
 * LoadMoreMessage row and requests messages older than the oldest one shown; updataMore later
 * removes that row. messages is handed to ChatMessageAdapter, and each change to it is followed by
 * notifyDataSetChanged.
 */
package com.zalderix.ipgclub.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.ChatConversationManager;
import com.zalderix.ipgclub.model.chat.msg.CustomMessage;
import com.zalderix.ipgclub.model.chat.msg.LoadMoreMessage;
import com.zalderix.ipgclub.model.chat.msg.Message;
import com.zalderix.ipgclub.model.chat.msg.MessageFactory;
import com.zalderix.ipgclub.ui.chat.adapter.ChatMessageAdapter;
import com.zalderix.ipgclub.ui.chat.view.ChatControlView;
import com.zalderix.ipgclub.ui.chat.view.ChatListView;
import com.zalderix.ipgclub.ui.my.ModifyActivity;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.callback.UserInfoCallback;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;
import com.sydanex.weplay.store.im.ChatConversation;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 聊天页面
 */

public class ChatActivity extends BaseActivity implements ChatControlView.ChatControlCallback {

    public static final String DATA_NICK_NAME = "data_nick_name";
    public static final String DATA_AVATAR = "data_avatar";
    public static final String DATA_ID = "data_id";
    public static final String DATA_UID = "data_uid";

    @BindView(R.id.message_list_view)
    ChatListView mListView;

    @BindView(R.id.id_chat_control_view)
    ChatControlView mControlView;

    private String nickName, avatarUrl, chatId, userUid;

    /**
     * Ordered oldest first: history pages are inserted at the front and live messages are appended
     * at the end.
     */
    private List<Message> messages = new ArrayList<>();

    ChatMessageAdapter adapter;

    /**
     * True from a top-of-list request until updataMore removes the LoadMoreMessage row; it blocks
     * a second request in the meantime.
     */
    private boolean loadingMore = false;

    private ChatConversation imConversation;

    // 没有数据了，就不加载了。
    private boolean hasMoreHistory = true;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
     */
    public static void show(Context context, String nickName, String avatarUrl, String id, String uid) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DATA_NICK_NAME, nickName);
        intent.putExtra(DATA_AVATAR, avatarUrl);
        intent.putExtra(DATA_ID, id);
        intent.putExtra(DATA_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        nickName = getIntent().getStringExtra(DATA_NICK_NAME);
        avatarUrl = getIntent().getStringExtra(DATA_AVATAR);
        chatId = getIntent().getStringExtra(DATA_ID);
        userUid = getIntent().getStringExtra(DATA_UID);
        NearTitleBar titleBar = getTitleBar();
        titleBar.setTitle(nickName);
        // Admin peers get a read-only view: the input control is hidden, and neither its callback
        // nor the title bar action is set.
        if (ChatConversationManager.isAdminPeer(chatId)) {
            findViewById(R.id.id_chat_control_view).setVisibility(View.GONE);
        } else {
            titleBar.setRightImage(R.drawable.ic_message_others);
            titleBar.setTitleListener(new NearTitleBar.TitleListener() {
                @Override
                public void onRightClick(View view) {
                    ModifyActivity.show(ChatActivity.this, userUid);
                }
            });
            mControlView.setCallback(this);
            mControlView.attachActivity(this);
        }

        adapter = new ChatMessageAdapter(this, avatarUrl, messages);
        mListView.setAdapter(adapter);
        mListView.setCustomTouchEventListener(new ChatListView.ChatListListener() {
            @Override
            public void onReachTop() {
                // 加载更多历史消息
                if (hasMoreHistory && messages.size()>=20 && !loadingMore) {
                    loadingMore = true;
                    mListView.disableTouchMove();
                    // The row goes in at index 0, so adapter item 1 is the oldest real message and
                    // serves as the anchor for older history. Touch moves stay disabled until
                    // updataMore re-enables them.
                    messages.add(0, new LoadMoreMessage());
                    adapter.notifyDataSetChanged();
                    mListView.smoothScrollToPosition(0);

                    if (adapter.getItem(1) != null) {
                        getMessageList(adapter.getItem(1).getMessage());
                    }else{
                        getMessageList(null);
                    }
                }

            }

            @Override
            public void onReachBottom() {
            }

            @Override
            public void onTouchDown() {
                // Any touch on the list collapses the input panel.
                mControlView.hidePanel();
            }

            @Override
            public void onTap() {
            }
        });
        changeStatusBarColor();
        joinChat();
    }

    /**
     * Runs only on API 21 and above: it drops status bar translucency, lets the window paint the
     * status bar in the divider color, and clears all system UI flags by passing 0.
     */
    private void changeStatusBarColor() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.divider_line_color));
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    private void joinChat() {
        // chatId identifies the one-to-one peer and is also passed to setSenderInfo alongside
        // nickName.
        imConversation = new ChatConversation(TIMConversationType.C2C, chatId);
        imConversation.setSenderInfo(nickName, chatId);
        imConversation.setListener(new ChatConversation.MessageListener() {
            @Override
            public void onNewMessage(TIMMessage timMessage) {
                // A null message only refreshes the list and scrolls to the end. Otherwise the
                // message is marked read on its own conversation and shown, unless the factory
                // yields nothing or a CustomMessage.
                if (timMessage != null) {
                    TIMConversation conversation = timMessage.getConversation();

                    // 设置会话已读
                    conversation.setReadMessage(timMessage);
                    // 把消息返回刷新列表
                    Message m = MessageFactory.getMessage(timMessage);
                    if ((m != null) && !(m instanceof CustomMessage)) {
                        showMessage(m);
                    }
                } else {
                    adapter.notifyDataSetChanged();
                    mListView.setSelection(messages.size() - 1);
                }
            }
        });
        getMessageList(null);
    }

    /**
     * pos is the number of messages just put in front, which is where the LoadMoreMessage row now
     * sits: with 5 new messages it moved from index 0 to 5. After 1000 ms the row is removed, and
     * the list is positioned so the previous top message sits 50 dp below the view's top.
     */
    private void updataMore(final int newMsgNum) {
        if (loadingMore) {
            final int pos = newMsgNum;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    messages.remove(pos);
                    adapter.notifyDataSetChanged();
                    mListView.setSelectionFromTop(pos, dip2px(ChatActivity.this, 50));
                    loadingMore = false;
                    mListView.enableTouchMove();
                }
            }, 1000);
        } else {
            // Outside paging, a refresh simply jumps to the newest message.
            adapter.notifyDataSetChanged();
            mListView.setSelection(messages.size() - 1);
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 50 dp at density 2.0 gives 100.5,
     * which becomes 100.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the chat read and detaches the listener, so new messages no longer reach this
        // destroyed screen.
        ChatConversationManager.getInstance().markRead(chatId);
        imConversation.removeListener();
    }


    /**
     * 获取此会话的消息列表
     *
     * @param message 第一条消息的引用，获取此消息前的消息
     */
    private void getMessageList(@Nullable TIMMessage message) {
        // Both the manager and the conversation are marked read before every page load.
        ChatConversationManager.getInstance().markRead(chatId);
        imConversation.markRead();
        imConversation.loadHistory(message, new UserInfoCallback() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: loadHistory has to deliver a List of TIMMessage here.
                List<TIMMessage> msgs = (List<TIMMessage>) data;
                showMessage(msgs);
            }

            @Override
            public void onFailure(String msg) {
                // no older page now: asking again would start over at once while the top is in view
                hasMoreHistory = false;
                // With 0 new messages, updataMore removes index 0, the LoadMoreMessage row, when
                // paging; otherwise it only refreshes.
                updataMore(0);
            }
        });
    }

    /**
     * setHasTime receives the message that was last before this one; in an empty list that call is
     * skipped.
     */
    private void showMessage(Message message) {
        if (messages.size() > 0) {
            TIMMessage lastMessage = messages.get(messages.size() - 1).getMessage();
            message.setHasTime(lastMessage);
        }
        messages.add(message);
        adapter.notifyDataSetChanged();
        mListView.setSelection(messages.size() - 1);
    }

    private void showMessage(List<TIMMessage> msgs) {

        if (msgs != null) {
            Logger.info("chat", "拉去了多少条消息" + msgs.size());
        }

        // Counts only the messages actually inserted, so updataMore gets the exact index where the
        // LoadMoreMessage row ends up.
        int newMsgNum = 0;

        for (int i = 0; i < msgs.size(); ++i) {
            Message mMessage = MessageFactory.getMessage(msgs.get(i));

            // Messages the factory cannot map, and deleted ones, are skipped and not counted.
            if (mMessage == null || msgs.get(i).status() == TIMMessageStatus.HasDeleted) {
                Logger.info("chat", "mMessage == null" + (mMessage == null) + "messages.get(i).status() == TIMMessageStatus.HasDeleted" + (msgs.get(i).status() == TIMMessageStatus.HasDeleted));
                continue;
            }

            // 过滤掉服务器的消息
            if ((mMessage instanceof CustomMessage) && TextUtils.isEmpty(((CustomMessage) mMessage).getSummary())) {
                continue;
            }
            newMsgNum++;

            // Each kept message is inserted at index 0, which reverses the page: msgs [a, b] puts
            // b before a at the front. Each message is compared with the next element of msgs,
            // which ends up just above it, and the last element gets null.
            if (i!=msgs.size()-1) {
                mMessage.setHasTime(msgs.get(i + 1));
                messages.add(0, mMessage);
            }else{
                mMessage.setHasTime(null);
                messages.add(0, mMessage);
            }
        }

        Logger.info("chat", "newMsgNum:" + newMsgNum);

        // A page with fewer than 20 kept messages is taken as the end of history and stops further
        // top-of-list loads.
        if (newMsgNum < 20) {
            hasMoreHistory = false;
        }

        if (loadingMore) {
            updataMore(newMsgNum);
        } else {
            adapter.notifyDataSetChanged();
            mListView.setSelection(messages.size() - 1);
        }
    }

    @Override
    public void sendText(String text) {
        imConversation.sendText(text);
    }

    @Override
    public void toSendVoice(long duration, String filePath) {
        imConversation.sendVoice(duration, filePath);
    }

    @Override
    public void toSendPicture(boolean isOri, String filePath) {
        imConversation.sendImage(isOri, filePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 200 and 400 are forwarded to the control view on RESULT_OK; 200 also needs
        // non-null data. Case 400 falls into default, which only breaks.
        switch (requestCode) {
            case 200: {
                if (resultCode == RESULT_OK) {
                    if (null != data) {
                        mControlView.handleActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            }
            case 400:
                if (resultCode == RESULT_OK) {
                    mControlView.handleActivityResult(requestCode, resultCode, data);
                }
            default:
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    protected boolean enableImmersionBar() {
        return false;
    }
}
