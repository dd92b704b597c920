/*
 * Shows one relationship list, chosen by the show_type argument, and lets the user change a
 * relationship from each row. loadData requests the list for that type and replaces the adapter's
 * data. A button tap calls changeFriend, and a RelationshipEvent is posted whether the call
 * succeeds or fails. Every registered fragment reloads on that event, and the reload's callbacks
 * close the progress indicator opened for the change. Registration lasts from onCreate to
 * onDestroy.
 */
package com.zalderix.ipgclub.ui.my.relationship;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.UserApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.my.ModifyActivity;
import com.zalderix.ipgclub.ui.my.relationship.model.RelationshipEvent;
import com.zalderix.ipgclub.ui.my.relationship.model.RelationshipInfo;
import com.norbenor.talvetro.weplay.base.BaseListFragment;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RelationshipFragment extends BaseListFragment<RelationshipInfo> {
    public static final String TAG = "RelationshipFragment";
    public static final String KEY_SHOW_TYPE = "show_type";

    @RelationshipActivity.ShowType
    private String showType;

    @Override
    protected BaseQuickAdapter getAdapter() {
        RelationshipAdapter adapter = new RelationshipAdapter(mContext);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Only the relation button starts a change; a tap elsewhere on the row goes to the
            // item click listener below, which opens ModifyActivity for that user's uid.
            if (view.getId() == R.id.btn_relation) {
                doRelation((RelationshipInfo) adapter.getData().get(position));
            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ModifyActivity.show(this, ((RelationshipInfo) adapter.getData().get(position)).uid);
        });
        return adapter;
    }

    private void doRelation(RelationshipInfo relationship) {
        // Passes true only when relationToMe is exactly "3"; any other code, or null, passes
        // false.
        boolean isFriend = "3".equals(relationship.relationToMe);
        // This method never hides the progress indicator; the loadData callbacks started by the
        // posted event dismiss it.
        showProcee();
        UserApi.changeFriend(TAG, relationship.uid, isFriend, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String result) {
                EventBus.getDefault().post(new RelationshipEvent(result));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showLong(msg);
                // Because the event is also posted on failure, the list reloads and the progress
                // indicator closes even when the change fails.
                EventBus.getDefault().post(new RelationshipEvent(msg));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, showType stays null and is passed to loadMyFriends as null.
            showType = getArguments().getString(KEY_SHOW_TYPE);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData(int i) {
        // The page number i is not used; each call fetches the whole list for showType and
        // replaces the current data.
        UserApi.loadMyFriends(TAG, showType, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String result) {
                List<RelationshipInfo> relationshipInfos = RelationshipInfo.fromJson(result);
                RelationshipFragment.this.setData(relationshipInfos, false);
                dismissProcess();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showLong(msg);
                dismissProcess();
            }
        });
    }

    // Reload the list after a follow state change
    @Subscribe
    public void onRelationshipEvent(RelationshipEvent event) {
        loadData(1);
    }
}
