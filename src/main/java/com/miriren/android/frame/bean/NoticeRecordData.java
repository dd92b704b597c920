package com.miriren.android.frame.bean;

/** A notice to show before paying. */
public class NoticeRecordData {
    public String title;
    public String body;
}
