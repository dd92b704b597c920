package com.zalderix.ipgclub.net.api;

import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.g.RequestExchange;

import java.util.HashMap;

import static com.zalderix.ipgclub.net.api.AccountApi.url;
import static com.zalderix.ipgclub.net.api.GameApi.gameParams;

/** Points ("G分"): the mall, exchanges, daily sign-in, tasks and the points history. */
public class IntegralApi {

    /** Mall. */
    public static void loadHome(String tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/integral/home"), gameParams(), callback);
    }

    /** SignTaskStatus. */
    public static void loadTaskRedDot(String tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/integral/task-red-dot"), null, callback);
    }

    /** MallDetail of a goods item. */
    public static void loadDetail(String tag, int id, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/integral/detail"), params, callback);
    }

    /** Exchanges points for goods: ExchangeResult. */
    public static void checkout(String tag, RequestExchange exchange, SimpleJsonCallback callback) {
        HashMap<String, String> params = ApiParams.of(exchange);
        params.putAll(gameParams());
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/integral/exchange"), params, callback);
    }

    /** One page of my exchanges: a list of ExchangeRecord. */
    public static void loadExchangeRecordList(String tag, int page, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/integral/exchange-records"), params, callback);
    }

    /** SignInInfo of this month. */
    public static void loadSigninInfo(String tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/integral/signin-info"), null, callback);
    }

    /** Today's sign-in: {"integral_points": n}. */
    public static void signIn(String tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/integral/signin"), null, callback);
    }

    /** Task. */
    public static void loadTaskList(String tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/integral/tasks"), null, callback);
    }

    /** Claims a finished task's reward. */
    public static void receiveTask(String tag, String taskId, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("task_id", taskId);
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/integral/task-receive"), params, callback);
    }

    /** History: one page of my points changes. */
    public static void loadIntegralList(String tag, int page, int limit, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/integral/history"), params, callback);
    }

    /** RichModel: the points rules. */
    public static void loadIntegralIntro(String tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/integral/intro"), null, callback);
    }

    /** Activates the VIP card of an exchange: {"url": ..}. */
    public static void activateDragonPass(String tag, CharSequence name, CharSequence phone, String recordId,
                                          SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", String.valueOf(name));
        params.put("mobile", String.valueOf(phone));
        params.put("record_id", recordId);
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/integral/dragon-pass"), params, callback);
    }
}
