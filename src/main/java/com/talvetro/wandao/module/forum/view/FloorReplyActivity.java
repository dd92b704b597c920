/*
 * Opens a screen for one TopicReply, passed as a Serializable extra together with an app id. On
 * start the screen reads both back, attaches TopicFloorReplyFragment with them and sets the title
 * bar from a string resource chosen by the reply.
 */
package com.talvetro.wandao.module.forum.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.talvetro.wandao.module.forum.data.TopicReply;

public class FloorReplyActivity extends BaseActivity {
    public static final String INTENT_DATA = "TopicReply";
    public static final String INTENT_APPID = "appid";

    /**
     * The reply is stored with putExtra(String, Serializable), so it reaches the new activity as a
     * serialized copy, not as the caller's object.
     */
    public static void show(Context context, TopicReply reply, String appId) {
        Intent intent = new Intent(context, FloorReplyActivity.class);
        intent.putExtra(INTENT_DATA, reply);
        intent.putExtra(INTENT_APPID, appId);
        context.startActivity(intent);
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_with_fragment;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The extra is cast back to TopicReply, and the fragment is attached before the title is
        // set from item.getTitleResId().
        TopicReply item = (TopicReply) intent.getSerializableExtra(INTENT_DATA);
        TopicFloorReplyFragment.show(this, item, intent.getStringExtra(INTENT_APPID));
        getTitleBar().setTitle(getString(item.getTitleResId()));
    }

}
