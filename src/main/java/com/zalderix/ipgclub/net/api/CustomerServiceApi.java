package com.zalderix.ipgclub.net.api;

import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.customer.model.Evaluate;
import com.zalderix.ipgclub.ui.customer.model.QuestionForm;

import java.io.File;
import java.util.HashMap;

import static com.zalderix.ipgclub.net.api.AccountApi.url;
import static com.zalderix.ipgclub.net.api.GameApi.gameParams;

/** Customer service: FAQs, tickets ("bugs") with screenshots, their progress and rating. */
public class CustomerServiceApi {

    /** A list of Question. */
    public static void getQaList(String tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/service/qa-list"), gameParams(), callback);
    }

    /** QuestionReply. */
    public static void getQaDetail(String tag, String id, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/service/qa-detail"), params, callback);
    }

    /** QuestionSample of an issue type. */
    public static void getSampleList(String tag, String issueType, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("issue_type", issueType);
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/service/sample"), params, callback);
    }

    /** Uploads a screenshot: a list with its URL. */
    public static void uploadFile(String tag, File file, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().uploadFile(tag, url("v1/service/upload"), null, file, "file", callback);
    }

    /** Files a ticket: {"bug_id": ..}. */
    public static void postBug(String tag, QuestionForm form, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/service/bug-submit"), ApiParams.of(form), callback);
    }

    /** type 0 unsolved, 1 solved: QuestionPage. */
    public static void getMyIssueList(String tag, int type, int page, int pageSize, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/service/bug-list"), params, callback);
    }

    /** QuestionRecord of a ticket. */
    public static void getBugDetail(String tag, String bugId, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bug_id", bugId);
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/service/bug-detail"), params, callback);
    }

    public static void submitEvaluate(String tag, Evaluate evaluate, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/service/evaluate"), ApiParams.of(evaluate), callback);
    }
}
