/*
 * Shows the user's own questions in two tabs, both backed by MyQuestionFragment with arguments
 * from a QuestionTabHolder for index 0 or 1. While the activity is alive, it listens on the
 * default EventBus for unread-count events and passes counts of type 0 to the first tab's holder.
 */
package com.zalderix.ipgclub.ui.customer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.customer.model.QuestionUnreadEvent;
import com.norbenor.talvetro.weplay.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQuestionActivity extends BaseActivity {
    @BindView(android.R.id.tabhost)
    FragmentTabHost tabhost;

    private QuestionTabHolder firstTab;
    private QuestionTabHolder secondTab;

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_question;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.my_question);
        // Registered here and unregistered in onDestroy. Each register must be matched, or the bus
        // keeps a reference to a finished activity.
        EventBus.getDefault().register(this);
        firstTab = new QuestionTabHolder(tabhost, 0);
        secondTab = new QuestionTabHolder(tabhost, 1);
        // FragmentTabHost must be set up with the fragment manager and content container before
        // any addTab call.
        tabhost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabhost.addTab(firstTab.createTabSpec(), MyQuestionFragment.class, firstTab.getArguments());
        tabhost.addTab(secondTab.createTabSpec(), MyQuestionFragment.class, secondTab.getArguments());
        tabhost.setCurrentTab(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void questionEvent(QuestionUnreadEvent event) {
        // Events of any other type are ignored, and the second tab is never updated here.
        if (event.type == 0) {
            firstTab.setSelectedTab(event.unreadCount);
        }
    }

}
