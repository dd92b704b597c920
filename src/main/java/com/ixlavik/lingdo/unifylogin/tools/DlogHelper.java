package com.ixlavik.lingdo.unifylogin.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.CalbeDexV2API;
import com.calbedex.v2.vo.CustomEventVo;
import com.ixlavik.lingdo.base.plugin.Plugin;
import com.ixlavik.lingdo.unifylogin.tools.manger.AccountManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrapper around CalbeDexV2API event reporting. Report calls send only when isInit is set
 * and the CalbeDexV2API class can be found, so they do nothing if the library is absent or its init
 * threw.
 */
public class DlogHelper extends Plugin {

    private static String TAG = DlogHelper.class.getSimpleName();

    /** As the plugin "dlog", IdsLingdo reaches initDlogSdk and CustomEvent by name. */
    @Override
    protected void onInitialize(Context context) {
    }

    /**登陆相关 Start*/
    public static final String LOGIN_TYPE_PARAM = "login_type";//登陆类型（参数key）
    /**登陆类型----0:游客， 1: 数字手机， 2：验证码， 3：账号名, 4: QQ, 5:微信*/
    public static final String LOGIN_TYPE_GUEST = "0";
    public static final String LOGIN_TYPE_PHONE_PASSWD = "1";
    public static final String LOGIN_TYPE_PHONE_CODE = "2";
    public static final String LOGIN_TYPE_USERNAME = "3";
    public static final String LOGIN_TYPE_QQ = "4";
    public static final String LOGIN_TYPE_WECHAT = "5";

    public static  final String GUEST_LOGIN				= "IDSTLG02000001";//游客
    public static  final String PHONEPASSWD_LOGIN		= "IDSTLG02000002";//密码登录
    public static  final String QQ_LOGIN				= "IDSTLG02000003";// QQ，
    public static  final String WECHAT_LOGIN			= "IDSTLG02000004";// 微信
    public static  final String USERNAME_LOGIN			= "IDSTLG02000005";// 账号
    public static  final String PHONECODE_LOGIN			= "IDSTLG02000006";// 手机验证码
    public static  final String LOGIN_SUCCESS			= "IDSTLG02000007";// 登录成功
    public static  final String LOGIN_FAIL				= "IDSTLG02000008";// 登录失败
    public static  final String LOGIN_AUTO				= "IDSTLG02000009";// 自动登录类型
    public static  final String LOGIN_AUTO_SUCCESS		= "IDSTLG02000010";// 自动登录成功
    public static  final String LOGIN_AUTO_FAIL		    = "IDSTLG02000011";// 自动登录失败
    public static  final String LOGIN_CANCEL			= "IDSTLG02000012";// 登陆返回
    public static  final String LOGIN_SHOW_LOGINVIEW	= "IDSTLG02000013";// 登陆界面显示
    /**登陆相关 END*/

    /**PhoneLoginDialog 相关 Start*/
    public static final String PhoneLoginDialog_SHOW = "IDSTLG02000207";//数字手机选择框显示

    public static final String PhoneLoginDialog_Next = "IDSTLG02000208";//选择相对应的手机号后点击下一步
    /**PhoneLoginDialog 相关 END*/

    /**验证码界面相关 Start*/
    public static final String CodeView_Show = "IDSTLG02000301";//弹出验证码界面

    public static final String CodeView_Back = "IDSTLG02000302";// 手机验证码返回按钮点击
    /**验证码界面相关 END*/

    /**综合提示绑定框 相关 Start*/
    public static final String BINDTOOLS_SHOWFLOAT_CLICK = "IDSTLG02000204"; //浮标点击统计
    public static final String BINDTOOLS_SHOWFLOAT_SHOW_DIALOG = "IDSTLG02000205";//浮标点击显示窗口
    public static final String BINDTOOLS_SHOWFLOAT_SHOW_DIALOG_PHONE = "IDSTLG02000206";//浮标点击显示窗口 手机号的提示
    public static final String BINDTOOLS_SHOWDIALOG_BINDNOW	= "IDSTLG02000201";//绑定提示界面，现在绑定按钮点击
    public static final String BINDTOOLS_SHOWDIALOG_CONTINUE = "IDSTLG02000202";//绑定提示界面，继续游戏按钮点击
    public static final String BINDTOOLS_SHOWDIALOG_BINDSUCCESS	= "IDSTLG02000203";//绑定成功
    /**综合提示绑定框  相关 END*/

    /**用户中心相关 Start*/
    public static final String USERCENTER_SHOW = "IDSTLG02000101"; //用户中心显示
    public static final String USERCENTER_BINDPHONE	= "IDSTLG02000102"; // 数字手机绑定
    public static final String USERCENTER_BINDPHONE_SUCCESS	= "IDSTLG02000103";//数字手机绑定 绑定成功
    public static final String USERCENTER_READNAME = "IDSTLG02000104";// 实名认证 点击统计
    public static final String USERCENTER_READNAME_SUCCESS = "IDSTLG02000105";// 实名认证 成功
    public static final String USERCENTER_SETPASSWD = "IDSTLG02000106";// 设置密码点击
    public static final String USERCENTER_SETPASSWD_SUCCESS = "IDSTLG02000107";//设置密码成功
    public static final String USERCENTER_CHANGEPASSWD = "IDSTLG02000108";//更改密码点击
    public static final String USERCENTER_CHANGEPASSWD_SUCESS = "IDSTLG02000109";//更改密码成功
    public static final String USERCENTER_WECHATINFO = "IDSTLG02000110"; //WECHAT信息点击
    public static final String USERCENTER_WECHATINFO_SUCCESS = "IDSTLG02000111"; // WECHAT信息绑定成功
    public static final String USERCENTER_CompleteSomeTask= "IDSTLG02000112"; // 完成某个任务
    /**用户中心相关 END*/

    private static boolean isInit = false;

    /**
     * Returns at once when CalbeDexV2API cannot be found. isInit becomes true only after initApi
     * returns without throwing, and a thrown init leaves it false.
     */
    public static void initDlogSdk(Context context, String gameId,
                                   String consumerKey, String channel,
                                   String nUdid, String sdkVersion){
        if (!isEnable()){
            Log.i(TAG,"init dloghelp fail , dlog enable");
            return;
        }

        try {
            CalbeDexV2API.initApi(context, gameId, consumerKey, channel, nUdid, sdkVersion);
        }catch (Exception e){
            isInit = false;
            Log.e(TAG,"dlog init failed!");
            e.printStackTrace();
            return;
        }
        isInit  =true;
    }

    /**
     * This call is not gated on isEnable or isInit, so only call it where CalbeDexV2API is on the
     * classpath.
     */
    public static void setGameUid(String gameUid){
        CalbeDexV2API.setGameUid(gameUid);
    }

    /**
     * Probes for the class by name with initialize=false, so no static initialiser runs. Any
     * Throwable, including NoClassDefFoundError or an NPE from a null UnifyLoginCache, yields
     * false.
     */
    public static boolean isEnable(){
        try {
            Class.forName("com.calbedex.v2.CalbeDexV2API", false, UnifyLoginCache.get().getClass().getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * The event time is stored before the gate, so getExtAndTime can measure from this event even
     * when reporting is off. ExtStr1 always repeats eventParamValue.
     */
    public static void CustomEvent(String eventId, String eventParam, String eventParamValue) {
        Log.e(TAG,"CustomEvent  isInit："+isInit);
        eventTime.put(eventId ,System.currentTimeMillis());
        if(isInit && isEnable()){
            Log.d(TAG, "CustomEvent inside eventID:"+eventId+ " param:"+eventParam+ " value:"+eventParamValue);
            CustomEventVo customEventVo = new CustomEventVo();
            customEventVo.setEventId(eventId);
            customEventVo.setEventParam(eventParam);
            customEventVo.setEventParamValue(eventParamValue);
            customEventVo.setExtStr1(eventParamValue);
            CalbeDexV2API.CustomEventFlow(customEventVo);
        }
    }

    /**
     * ExtStr1 gets ext1 when it is non-empty and falls back to eventParamValue otherwise. The time
     * is stored after the gate, so it is recorded whether or not the event was sent.
     */
    public static void CustomEventPoint(String eventId, String eventParam, String eventParamValue, String ext1) {
        Log.e(TAG,"CustomEventPoint  isInit："+isInit);
        if(isInit && isEnable()) {
            Log.d(TAG, "CustomEvent inside eventID:" + eventId + " param:" + eventParam +
                    " value:" + eventParamValue + "ext:" + ext1);
            CustomEventVo customEventVo = new CustomEventVo();
            customEventVo.setEventId(eventId);
            customEventVo.setEventParam(eventParam);
            customEventVo.setEventParamValue(eventParamValue);
            if(!TextUtils.isEmpty(ext1)){
                customEventVo.setExtStr1(ext1);
            }else{
                customEventVo.setExtStr1(eventParamValue);
            }
            CalbeDexV2API.CustomEventFlow(customEventVo);
        }
        eventTime.put(eventId ,System.currentTimeMillis());
    }

    /**
     * Keyed by event id. Each put overwrites the previous time, so only the latest start or report
     * for an id is kept.
     */
    private static HashMap<String ,Long> eventTime = new HashMap<String ,Long>();

    /**
     * Returns null when no time was ever stored for sId, or when building the JSON fails. The
     * stored time is not cleared, so repeated calls measure from the same start. Example: stored
     * at 1000 ms and called at 3500 ms gives {"elapsedTime":2500}, plus "error" when ext is
     * non-null.
     */
    public static String getExtAndTime(String sId ,String ext){
        JSONObject map = new JSONObject();
        Long time = System.currentTimeMillis();

        if (eventTime.get(sId) == null){
            return null;
        }

        Long temp = time - eventTime.get(sId);

        try{
            if(ext!= null){
                map.put("error" ,ext.toString());
            }
            map.put("elapsedTime",temp);
        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }

        return map.toString();
    }

    /*** 记录事件开始时间*/
    public static void addEventStart(String sId){
        eventTime.put(sId ,System.currentTimeMillis());
    }

    /**
     * Any exception, such as no login result yet, is caught after logging. Keys put before it
     * stay, so the result may be {} or hold only "pid". "time" is left out when getExtAndTime
     * returns null, because JSONObject.put with a null value removes the key.
     */
    public static String getPidAndUid(String sId){
        JSONObject map = new JSONObject();
        try{
            map.put("pid",AccountManager.getInstance().getUnifyLoginResult().player.player_id);
            map.put("uid",AccountManager.getInstance().getUnifyLoginResult().account.uid);
            map.put("time",getExtAndTime(sId,null));
        }catch (Exception e){
            Log.e(TAG,"getPidAndUid:UnifyLoginResult.player on a null object reference ");
        }
        return map.toString();
    }
}
