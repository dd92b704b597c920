/*
 * ListView for a chat thread that reports touch and scroll milestones to one ChatListListener.
 * onTouchEvent records where and when a finger went down, reports a tap when it lifts close by and
 * soon after, and can swallow move events so the list cannot be dragged. A scroll listener,
 * installed by setCustomTouchEventListener, reports when the list rests at its very top or bottom
 * and keeps the scrolledToBottom flag that isScrolledToBottom returns.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ChatListView extends ListView {
    private static final int TAP_TIMEOUT = 250;
    private static final int TAP_SLOP = 50;

    private float downX = 0.0F;
    private float downY = 0.0F;
    private long downTime = 0L;
    private ChatListView.ChatListListener touchListener;
    private boolean touchMoveEnabled = true;
    private boolean scrolledToBottom = false;

    public ChatListView(Context context) {
        this(context, null);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing null still installs the scroll listener, so scrolledToBottom is tracked before
        // any ChatListListener is set.
        this.setCustomTouchEventListener(null);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Action 2 is ACTION_MOVE; while moves are disabled they are consumed here and never reach
        // ListView, so the list stays put, while down and up events still go through.
        if (ev.getAction() == 2 && !this.touchMoveEnabled) {
            return true;
        } else {
            switch(ev.getAction()) {
                case 0:
                    if (this.touchListener != null) {
                        this.touchListener.onTouchDown();
                    }

                    this.downX = ev.getX();
                    this.downY = ev.getY();
                    this.downTime = System.currentTimeMillis();
                    break;
                // Action 1 is ACTION_UP. Example: down at (100, 200) and up 180 ms later at (130,
                // 240) gives offsets of 30 and 40, both under 50 px, so onTap fires before
                // ListView handles the up.
                case 1:
                    // A short press that barely moved counts as a tap
                    if (Math.abs(ev.getX() - this.downX) < 50.0F && Math.abs(ev.getY() - this.downY) < 50.0F && System.currentTimeMillis() - this.downTime < 250L && this.touchListener != null) {
                        this.touchListener.onTap();
                    }
            }

            return super.onTouchEvent(ev);
        }
    }

    /**
     * Each call replaces the list's OnScrollListener with a new one that reads the listener set
     * here.
     */
    public void setCustomTouchEventListener(ChatListView.ChatListListener touchListener) {
        this.touchListener = touchListener;
        this.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstChild;
                // Top means item 0 is shown with its top edge at y 0, and onReachTop fires on
                // every onScroll call made in that state. While item 0 is visible the bottom
                // branch is skipped, so scrolledToBottom keeps its previous value.
                if (firstVisibleItem == 0) {
                    firstChild = ChatListView.this.getChildAt(0);
                    if (firstChild != null && firstChild.getTop() == 0 && ChatListView.this.touchListener != null) {
                        ChatListView.this.touchListener.onReachTop();
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    firstChild = ChatListView.this.getChildAt(ChatListView.this.getChildCount() - 1);
                    if (firstChild != null && firstChild.getBottom() == ChatListView.this.getHeight()) {
                        ChatListView.this.scrolledToBottom = true;
                        if (ChatListView.this.touchListener != null) {
                            ChatListView.this.touchListener.onReachBottom();
                        }
                    } else {
                        ChatListView.this.scrolledToBottom = false;
                    }
                } else if (ChatListView.this.scrolledToBottom) {
                    ChatListView.this.scrolledToBottom = false;
                }

            }
        });
    }

    public boolean isScrolledToBottom() {
        return this.scrolledToBottom;
    }

    public void disableTouchMove() {
        this.touchMoveEnabled = false;
    }

    public void enableTouchMove() {
        this.touchMoveEnabled = true;
    }

    public interface ChatListListener {
        void onReachTop();

        void onReachBottom();

        void onTouchDown();

        void onTap();
    }
}
