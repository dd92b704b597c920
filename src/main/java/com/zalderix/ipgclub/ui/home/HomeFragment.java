package com.zalderix.ipgclub.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.ChatConversationManager;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.chat.MessageListActivity;
import com.zalderix.ipgclub.ui.customer.CustomerActivity;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.zalderix.ipgclub.ui.login.SelectGameActivity;
import com.zalderix.ipgclub.ui.main.MainActivity;
import com.norbenor.talvetro.weplay.base.BaseFragment;
import com.norbenor.talvetro.weplay.event.EventMessage;
import com.norbenor.talvetro.weplay.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab. Shows the selected game's name and hosts GameHomeFragment as its content.
 */
public class HomeFragment extends BaseFragment {
    private final static int REQUEST_SELECT_GAME=1;
    @BindView(R.id.tv_game_select)
    TextView mGameSelectTV;

    GameHomeFragment contentFragment;

    @Override
    protected void doLoadData() {
        // With no selected game the label is left unchanged.
        GameInfo gameInfo = UserManager.getGameInfo();
        if (gameInfo != null) {
            mGameSelectTV.setText(gameInfo.getName());
        }
    }

    @Override
    protected void doInit() {
        // The content fragment goes into fragment_content through the activity's fragment manager.
        // Without an activity it is never created.
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager != null) {
                contentFragment = new GameHomeFragment();
                fragmentManager
                        .beginTransaction()
                        .add(R.id.fragment_content, contentFragment)
                        .commit();
            }
        }
        // EventBus rejects a second registration of the same subscriber, so this must run once per
        // instance, before the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        int msgType = eventMessage.type;
        int msgWhat = eventMessage.subType;
        Logger.d(TAG, "msgType:" + msgType + " msgWhat:" + msgWhat);
        if (msgType == 1 && msgWhat == 5) {
            // The red dot shows whenever the total unread count is positive and is hidden
            // otherwise.
            if (ChatConversationManager.getInstance().getUnreadTotal() > 0) {
                findViewById(R.id.view_red).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.view_red).setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.iv_kf)
    public void onCustomerService() {
        if (isIntercepted()) {
            return;
        }
        startActivity(new Intent(mContext, CustomerActivity.class));
    }

    /**
     * A missing activity counts as intercepted, so all three buttons then do nothing.
     */
    private boolean isIntercepted() {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        return mainActivity == null ? true : mainActivity.interceptStatus();
    }

    @OnClick(R.id.iv_im)
    public void onIM() {
        if (isIntercepted()) {
            return;
        }
        MessageListActivity.show(getContext());
    }

    @OnClick(R.id.tv_game_select)
    public void onGameSelect() {
        if (isIntercepted()) {
            return;
        }
        // The result comes back to onActivityResult under REQUEST_SELECT_GAME.
        SelectGameActivity.show(this, REQUEST_SELECT_GAME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_GAME) {
            if (resultCode != Activity.RESULT_OK) {
                // The label and content are reread from UserManager, not from the result intent.
                GameInfo gameInfo = UserManager.getGameInfo();
                if (gameInfo != null) {
                    mGameSelectTV.setText(gameInfo.getName());
                    contentFragment.refresh();
                }
            }
        } else {
            // Other request codes get the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_home;
    }
}
