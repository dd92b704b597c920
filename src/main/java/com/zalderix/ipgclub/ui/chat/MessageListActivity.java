/*
 * Lists chat conversations from ChatConversationManager and opens ChatActivity for a tapped row.
 * The adapter is built over the list returned by getItems and is redrawn on every resume and
 * whenever an EventBus event with type 1 and subType 14 arrives. Registration happens in
 * handleChildLogic and is undone in onDestroy, so events stop once the screen is gone.
 */
package com.zalderix.ipgclub.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.ChatConversationManager;
import com.zalderix.ipgclub.model.chat.ChatMessageListItem;
import com.zalderix.ipgclub.ui.chat.adapter.MessageListAdapter;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.event.EventMessage;
import com.norbenor.talvetro.weplay.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 消息列表
 */

public class MessageListActivity extends BaseActivity {

    public static void show(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.message_recycler_view)
    RecyclerView messageView;

    private MessageListAdapter adapter;

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        getTitleBar().setTitle("");

        EventBus.getDefault().register(this);
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageView.setLayoutManager(layoutManager);

        adapter = new MessageListAdapter(ChatConversationManager.getInstance().getItems());
        messageView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row supplies name, avatar, id and uid in the order ChatActivity.show takes
                // them.
                ChatMessageListItem item = (ChatMessageListItem) adapter.getData().get(position);
                ChatActivity.show(MessageListActivity.this, item.name, item.avatar, item.id, item.uid);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * MAIN delivers the event on the main thread, where adapter updates have to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        if (msg.type == 1 && msg.subType == 14) {
            Logger.d(TAG, "onEvent : message update");
            // 消息更新
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_list;
    }
}
