/*
 * Groups the presenter and view interfaces for the forum reply screen. The presenter sends a
 * reply, loads replies and likes a reply at a list position. The view shows replies for a topic or
 * on their own, toggles loading, and reports errors and toasts.
 */
package com.talvetro.wandao.module.forum.contract;

import com.norbenor.talvetro.weplay.base.BasePresenter;
import com.norbenor.talvetro.weplay.base.BaseView;
import com.talvetro.wandao.module.forum.data.TopicReply;
import com.talvetro.wandao.module.forum.data.TopicReplyReply;

import java.util.List;

public class ForumContract {

    public interface Presenter extends BasePresenter {

        void sendReply(String postTitle, String imageUrl, String content, String replyId);

        void loadReplies(String postUid, String parentId, boolean count);

        void likeReply(int position, TopicReply tr1);
    }

    public interface View2 extends BaseView {
        void showRepliesForTopic(List<TopicReplyReply> floorReplies, TopicReply tr);

        void showLoading2();

        void hideLoading2();

        void showReplies(List<TopicReplyReply> floorReplies);

        void showError(String desc);

        void showToast(String msg);


    }

}
