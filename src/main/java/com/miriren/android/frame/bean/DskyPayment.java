package com.miriren.android.frame.bean;

import java.util.ArrayList;

/** The init answer: the charge methods the server offers, the update flag, the WeChat account shown. */
public class DskyPayment {
    public ArrayList<DskyChargeMethod> paymentList;
    public int update;
    public String wechatName;
    public String wechatNum;
    public String wechatDes;
}
