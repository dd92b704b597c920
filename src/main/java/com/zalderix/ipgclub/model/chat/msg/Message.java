/*
 * Base for chat message wrappers around one SDK message held in the message field, which subclass
 * constructors set. Subclasses supply showMessage, getSummary and save. ImageMessage and
 * VoiceMessage render by calling clearView, then getBubbleView for the container of the row's
 * side, adding their views to it, then showStatus. getBubbleView also fills the time row from
 * hasTime, which setHasTime computes against the previous message, and the description row from
 * desc. Display names fall back from group name card to nickname to sender id.
 */
package com.zalderix.ipgclub.model.chat.msg;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.DlogManager;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.home.adapter.ChatAdapter;
import com.norbenor.talvetro.weplay.constant.AppConstants;
import com.norbenor.talvetro.weplay.utils.DateTimeUtils;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

import java.io.Serializable;

/**
 * IM消息的基类
 */
public abstract class Message implements Serializable {

    protected final String TAG = "Message";

    public String leftAvatar;

    /**
     * 显示消息的抽象方法，继承的子类需要重写此方法来实现特定类型消息的展示
     */
    public abstract void showMessage(ChatAdapter.ViewHolder holder, Context context);

    public abstract String getSummary();

    /**
     * Whether this row shows its time; set only by setHasTime and read by getBubbleView.
     */
    protected boolean hasTime;

    /**
     * Optional text shown by showDesc; null or empty hides the row.
     */
    private String desc;


    /**
     * 保存消息的抽象方法，由继承的子类实现
     */
    public abstract void save();


    /**
     * Set by subclass constructors and left null by LoadMoreMessage; getIdsId and remove check for
     * null, the other methods assume it is set.
     */
    protected TIMMessage message; //消息



    public Message() {

    }

    public TIMMessage getMessage() {
        return message;
    }
    /*
    返回Ids 名字
     */
    public String getIdsId() {

        String ids = "";
        if (message != null) {
            ids = message.getSender();
        }

        Logger.log("chat","message.getSender" + ids);

        return ids;
    }
    /**
     * 群名片 > 昵称 > IdSid
     */
    public String getNikeName() {
        String nikeName = "";

        if (this.message.getSenderGroupMemberProfile() != null) {
            nikeName = this.message.getSenderGroupMemberProfile().getNameCard();
        }
//        未设置群名片

        if (nikeName.equals("") && this.message.getSenderProfile() != null) {
            nikeName = this.message.getSenderProfile().getNickName();
        }


        if (nikeName.equals("")) {
            nikeName = this.message.getSender();

        }
         
        return nikeName;
    }

    /**
     * 获取消息是否为自己发送的
     *
     * @return true 是自己发送的， false 他人发送
     */
    public boolean isSelf() {

        return message.isSelf();
    }

    /**
     * 移除消息
     */
    public void remove() {
        if (message != null)
            message.remove();
    }


    public boolean getHasTime() {
        return hasTime;
    }

    public void setHasTime(TIMMessage MessageTimestamp) {
        // The argument is the previous message; null, as for the first message, always shows the
        // time.
        if (MessageTimestamp == null) {
            hasTime = true;
            return;
        }

        // Shows the time only when the gap exceeds 60*5 = 300 timestamp units: 1000 vs 650 gives
        // 350 and shows it, while a gap of exactly 300 hides it.
        hasTime = (message.timestamp() - MessageTimestamp.timestamp() > 60 * 5) ? true : false;
    }

    public long getLastMsgTime() {
        return message.timestamp();
    }

    public boolean isSendFail(){
        return message.status() == TIMMessageStatus.SendFail;
    }

    protected void clearView(boolean isAssistantMsg, ChatAdapter.ViewHolder holder){
        //清除之前添加的子View和点击事件
        getBubbleView(isAssistantMsg, holder).removeAllViews();
        getBubbleView(isAssistantMsg, holder).setOnClickListener(null);
    }

    /**
     * Returns the content container: the footer for assistant messages when isAssistantMsg is
     * true, rightContainer for own messages, leftContainer for others. Each branch sets the
     * footer, content and status container visibility, so a recycled row is fully reset.
     */
    public RelativeLayout getBubbleView(boolean isAssistantMsg, ChatAdapter.ViewHolder holder) {
        RelativeLayout container = null;

        holder.countText.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        holder.countText.setText(DateTimeUtils.formatChatTime(getLastMsgTime()));
        holder.contentText.setVisibility(View.GONE);

        showDesc(holder);
        // ImageMessage and VoiceMessage pass false, so they always take the else branch, even in
        // the assistant conversation.
        if (message.getConversation().getPeer().equals("weplay_assistant") && isAssistantMsg) {
            holder.statusContainer.setVisibility(View.GONE);
            holder.contentContainer.setVisibility(View.GONE);
            holder.footerContainer.setVisibility(View.VISIBLE);
            holder.footerContainer.removeAllViews();
            container = holder.footerContainer;
        }else{
            holder.footerContainer.setVisibility(View.GONE);
            if (isSelf()) {
                holder.contentContainer.setVisibility(View.GONE);
                holder.statusContainer.setVisibility(View.VISIBLE);
                //加载头像
                if (UserManager.getInstance().getUserInfoWrapper() != null && UserManager.getInstance().getUserInfoWrapper().userInfo != null){
                    ImageLoader.getInstance().display(UserManager.getInstance().getUserInfoWrapper().userInfo.getAvatar_url(),holder.leftAvatar);
                }

                holder.leftAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //自己头像点击事件
                    }
                });
                holder.rightContainer.setPadding(1, 1, 1, 1);
                holder.rightContainer.setBackgroundResource(R.drawable.chat_msg_right_bg);
                container = holder.rightContainer;
            } else {
                holder.contentContainer.setVisibility(View.VISIBLE);
                holder.statusContainer.setVisibility(View.GONE);

                showLeftAvatar(holder.rightAvatar);

                holder.leftContainer.setBackgroundResource(R.drawable.chat_msg_left_bg);
                container = holder.leftContainer;
            }
        }
        return container;
    }

    /**
     * 显示左边头像,包括其他人或者在线助理
     */
    private void showLeftAvatar(ImageView rightAvatar) {
        if (message.getConversation().getPeer().equals("weplay_assistant")) {
            ImageLoader.getInstance().display(AppConstants.DEFAULT_AVATAR, rightAvatar);
        } else {
            rightAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DlogManager.logEvent("chat", "chat_into_other", "0");
                }
            });
        }
    }

    public void showStatus(ChatAdapter.ViewHolder holder) {
        // Sending shows the progress indicator, SendSucc hides both indicators, SendFail shows the
        // status icon and also hides contentContainer; other statuses leave the views as they
        // were.
        switch (message.status()) {
            case Sending:
                holder.statusIcon.setVisibility(View.GONE);
                holder.sendProgress.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                holder.statusIcon.setVisibility(View.GONE);
                holder.sendProgress.setVisibility(View.GONE);
                break;
            case SendFail:
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.sendProgress.setVisibility(View.GONE);
                holder.contentContainer.setVisibility(View.GONE);
                break;
        }
    }

    public String getSender() {
        if (message.getSender() == null) {
            return "";
        } else {
            return message.getSender();
        }

    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public void showDesc(ChatAdapter.ViewHolder holder) {
        // The row is hidden explicitly in the else branch so a recycled holder does not keep the
        // previous message's text.
        if (desc != null && !desc.equals("")) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(desc);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
    }

    public void getNewSummary(ChatAdapter.ViewHolder holder) {

    }
}
