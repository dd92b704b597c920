/*
 * Holds one HTTP report request as it passes between submission and the database table: its
 * method, url, header and body strings, its database row id, and how many times it has been
 * counted as reported. The fields are public and are also exposed through getters and setters.
 * ServiceDB increments reportCount directly on the field and reads recordId when deleting rows.
 */
package com.calbedex.v2.odr.bean;

public class ReportTask {
    /**
     * 是否上报成功
     */
    public boolean reportSucceed;
    /**
     * 上报次数
     */
    public int reportCount;
    /**
     * 数据库ID
     */
    public int recordId;
    /**
     * GET或者POST
     */
    public String method;
    /**
     * url地址或者带参数的url串
     */
    public String url;
    /**
     * http的头
     */
    public String requestHead;
    /**
     * http的请求参数
     */
    public String requestParams;

    /**
     * 任务执行结果
     */
    public boolean getReportSucceed() {
        // Not written by ServiceDB; it stays false unless another caller sets it.
        return this.reportSucceed;
    }

    /**
     * 设置任务执行后的结果
     */
    public void setReportSucceed(boolean val) {
        this.reportSucceed = val;
    }

    /**
     * 获取提交任务的次数
     */
    public int getReportCount() {
        // Starts at 0 on a new task. ServiceDB.asynInsert and asynUpdateReportRecord each add one
        // to it.
        return this.reportCount;
    }

    /**
     * 设置执行次数
     */
    public void setReportCount(int val) {
        this.reportCount = val;
    }

    /**
     * 获取数据库ID
     */
    public int getRecordId() {
        // Holds the SQLite _id once insertSyn or a query has filled it in; the delete methods
        // match rows on this value.
        return this.recordId;
    }

    /**
     * 设置数据库ID
     */
    public void setRecordId(int val) {
        this.recordId = val;
    }

    /**
     * 获取请求的方式GET或POST
     */
    public String getMethod() {
        return this.method;
    }

    /**
     * 设置请求方式GET或POST
     */
    public void setMethod(String val) {
        this.method = val;
    }

    /**
     * 获取url地址
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * 设置url地址
     */
    public void setUrl(String val) {
        this.url = val;
    }

    /**
     * 获取http请求的头数据
     */
    public String getRequestHead() {
        return this.requestHead;
    }

    /**
     * 设置http请求的头数据
     */
    public void setRequestHead(String val) {
        // Passed to ServiceDB as a string and stored in encrypted form, so any structure it has
        // must already be encoded as text.
        this.requestHead = val;
    }

    /**
     * 获取http请求的参数
     */
    public String getRequestParams() {
        return this.requestParams;
    }

    /**
     * 设置http请求的参数
     */
    public void setRequestParams(String val) {
        this.requestParams = val;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on hashCode; no field is compared directly.
        if (obj instanceof ReportTask) {
            ReportTask rt = (ReportTask) obj;
            if (this.hashCode() == rt.hashCode()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {

        // Lists recordId, method, url, header and body; reportSucceed and reportCount are left out
        // of the text.
        StringBuffer bf = new StringBuffer();
        bf.append("{");
        bf.append("recordId:" + this.recordId);
        bf.append(" method:" + this.method);
        bf.append(" url:" + this.url);
        bf.append(" requestHead:" + this.requestHead);
        bf.append(" requestParams:" + this.requestParams);
        bf.append("}");

        return bf.toString();
    }
}
