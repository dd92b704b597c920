package com.ixlavik.lingdo.unifylogin.tools;

/**
 * Codes that the unified login reports to the game itself (the account server's own codes, such as
 * 2017 to 2020, are mapped onto these or passed on).
 */
public class UnifyErrorCode {
    public static final int errCode_Login_tokenNotExist = 10001;
    public static final int errCode_Login_tokenOverdue = 10002;
    public static final int errCode_GetCode_HasBind = 10003;
    public static final int errCode_BindCancel_Close = 10004;
    public static final int errCode_VerifyID_DontMatch = 10005;
    public static final int errCode_VerifyID_HasBEEN = 10006;
    public static final int errCode_VerifyID_Fail = 10007;
    public static final int errCode_VerifyID_NotBindPhone = 10008;
}
