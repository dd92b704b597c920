/*
 * String constants for login-page logging: a page name and event keys for wx, qq and mobile login,
 * each paired with a click key. Further keys cover auto login, the mobile send step, and the
 * portrait, nickname and sex steps.
 */
package com.sydanex.weplay.store.dlog;

public interface LoginLog {

    public static final String pageName = "login";

    public static final String wxLogin = "wx_login";
    public static final String wxLoginClick = "wx_login_click";
    public static final String qqLogin = "qq_login";
    public static final String qqLoginClick = "qq_login_click";
    public static final String mobileLogin = "mobile_login";
    public static final String mobileLoginClick = "mobile_login_click";
    public static final String autoLogin = "auto_login";
    public static final String mobileLoginSend = "mobile_login_send";
    public static final String portraitLogin = "portrait_login";
    public static final String nicknameLogin = "nickname_login";
    public static final String sexLogin = "sex_login";

}
