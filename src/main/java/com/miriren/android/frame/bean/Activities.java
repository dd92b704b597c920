package com.miriren.android.frame.bean;

/** The activities that the server runs for the game, and a notice to show. */
public class Activities {
    public String activities;
    public NoticeRecordData noticeRecordData;

    public String getActivities() {
        return activities;
    }
}
