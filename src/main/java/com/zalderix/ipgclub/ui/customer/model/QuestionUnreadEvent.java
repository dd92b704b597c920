/*
 * Carries a list type and its unread count; MyQuestionFragment posts one after each page loads.
 */
package com.zalderix.ipgclub.ui.customer.model;

public class QuestionUnreadEvent {

    public int type;
    public int unreadCount;

    public QuestionUnreadEvent(int type, int unreadCount) {
        this.type = type;
        this.unreadCount = unreadCount;
    }
}
