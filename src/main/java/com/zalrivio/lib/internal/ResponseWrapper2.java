/*
 * Turns one finished Response2 into a value callers can branch on: a raw string, a Gson-parsed
 * object, a Bitmap, a saved file path, or a ServerError. Each wrapper reads its response once,
 * because every consuming method sets a flag first and throws on a second call. Timeouts and I/O
 * failures map to shared preset errors and status 200 replies are parsed. Other statuses become
 * new ServerError objects that carry the HTTP status and a message taken from the body or from
 * ResourceProvider's SERVER_ERROR text.
 */
package com.zalrivio.lib.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.request.Response2;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.Md5Utils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseWrapper2 implements DialogDelegate {

    private static final String TAG = "ResponseWrapper";

    /**
     * All five preset errors below share this code, so callers tell them apart by identity or by
     * err_detail rather than by code.
     */
    private static final int ERROR_CODE = -75124;

    /**
     * 服务端返回的一些特殊错误集合
     */
    public static final ServerError TIMEOUT_ERROR,
            IO_ERROR, PARSE_ERROR, DATA_ERROR, NETWORK_ERROR;

    /**
     * ConfigStore key under which asObject(Class) keeps the body of the latest 200 reply; each
     * such reply overwrites it.
     */
    public static final String responseStringKey = "response_string";

    static {
        // 请求超时
        TIMEOUT_ERROR = new ServerError();
        // These ServerError instances are returned as they are from many calls, so a caller that
        // edits their fields changes them for every later result.
        TIMEOUT_ERROR.err_code = ERROR_CODE;
        TIMEOUT_ERROR.err_detail = "Timeout error";
        IO_ERROR = new ServerError();
        IO_ERROR.err_code = ERROR_CODE;
        IO_ERROR.err_detail = "IO error";
        PARSE_ERROR = new ServerError();
        PARSE_ERROR.err_code = ERROR_CODE;
        PARSE_ERROR.err_detail = "Parse JSON object error";
        DATA_ERROR = new ServerError();
        DATA_ERROR.err_code = ERROR_CODE;
        DATA_ERROR.err_detail = "Data error";
        NETWORK_ERROR = new ServerError();
        NETWORK_ERROR.err_code = ERROR_CODE;
        NETWORK_ERROR.err_detail = "Please reset your network, don't use Hot Spot like CMCC";
    }

    /**
     * Set before any reading and never cleared, so each wrapper serves one call to asObject,
     * asBitmap or saveToFile; a second call throws IllegalStateException.
     */
    private boolean consumed;
    private Response2 response;

    public ResponseWrapper2(Response2 resp) {
        this.response = resp;
    }

    /**
     * Maps the response to a String, an instance of glass parsed by Gson, or a ServerError. It
     * checks in this order: timeout, I/O failure, status 200, 4xx, then any other status.
     */
    public Object asObject(final Class<?> glass) {
        if (this.consumed) {
            throw new IllegalStateException("The response has been consumed.");
        }
        this.consumed = true;
        Response2 response = this.response;
        // The body is read before the timeout and failure checks, even when those checks then
        // discard it.
        String responseStr = Md5Utils.streamToString(response.stream, "utf-8");
        int statusCode = response.statusCode;
        // timeout error
        if (response.timedOut) {
            if (AppConfig.debug) {
                String uri = response.getUrl();
                DebugLog.info(TAG, uri + "---[TIMEOUT], " + statusCode + "," + response.exception.getMessage());
                response.exception.printStackTrace();
            }
            return TIMEOUT_ERROR;
        }
        // io error
        else if (response.failed) {
            if (AppConfig.debug) {
                String uri = response.getUrl();
                DebugLog.info(TAG, uri + "---[EXCEPTION], " + statusCode + "," + response.exception.getMessage());
                response.exception.printStackTrace();
            }
            return IO_ERROR;
        } else {
            if (AppConfig.debug) {
                String uri = response.getUrl();
                DebugLog.info(TAG, uri + "---" + responseStr + ", " + statusCode);
            }
        }
        // normal return
        if (statusCode == 200) {
            // The body is stored before any parsing, so a 200 body that later fails to parse is
            // still saved.
            ConfigStore.getInstance().putString(responseStringKey, responseStr);//将responseStr存储起来
            // no glass import, return string
            if (glass == null || glass.equals(String.class)) {
                return responseStr;
            }
            // otherwise parses the JSON to glass
            DebugLog.debug(TAG, "asObject glass:" + glass.getSimpleName() + ",responseStr:" + responseStr);

            com.google.gson.Gson gson = new com.google.gson.Gson();
            try {
                final JSONObject jo = new JSONObject(responseStr);
                // The body is expected to be an envelope with code and msg. If either key is
                // missing, getString throws and control jumps to the fallback in the catch below.
                final String respCode = jo.getString("code");
                final String respMsg = jo.getString("msg");
                DebugLog.debug(TAG, "respose 200 -> respCode:" + respCode + ",respMsg:" + respMsg);
                // Code "0" means success, and an object or array under result is parsed on its
                // own. For example, {"code":"0","msg":"ok","result":{"id":5}} parses {"id":5} into
                // glass. A number, string or null result returns PARSE_ERROR, and a missing result
                // parses the whole body.
                if ("0".equals(respCode)) {
                    if (jo.has("result")) {
                        Object resultObj = jo.get("result");
                        DebugLog.debug(TAG, "asObject 111 resultObj:" + resultObj.toString());
                        if (resultObj instanceof JSONObject) {
                            DebugLog.debug(TAG, "asObject 222");
                            return gson.fromJson(resultObj.toString(), glass);
                        } else if (resultObj instanceof JSONArray) {
                            DebugLog.debug(TAG, "asObject 333");
                            return gson.fromJson(resultObj.toString(), glass);
                        } else {
                            DebugLog.debug(TAG, "asObject 444");
                            return PARSE_ERROR;
                        }
                    } else {
                        DebugLog.debug(TAG, "asObject 555");
                        return gson.fromJson(responseStr, glass);
                    }
                } else {
                    // Any other code becomes a fresh ServerError with the server's code and
                    // message, so code "1002" gives err_code 1002. A code that is not an integer
                    // makes parseInt throw into the catch below.
                    ServerError error = new ServerError();
                    error.err_code = Integer.parseInt(respCode);
                    error.err_detail = respMsg;
                    return error;
                }
            } catch (Exception e) {
                DebugLog.debug(TAG, "asObject 666");
                try {
                    return gson.fromJson(responseStr, glass);
                } catch (Exception e1) {
                    // If Gson also fails, a JSON body with an errCode key becomes a ServerError
                    // carrying the HTTP status, always 200 here, and its msg. Anything else ends
                    // as PARSE_ERROR, including a body that has errCode but no msg.
                    try {
                        DebugLog.debug(TAG, "asObject 777");
                        JSONObject jo = new JSONObject(responseStr);
                        if (jo.has("errCode")) {
                            ServerError error = new ServerError();
                            error.err_code = statusCode;
                            error.err_detail = jo.getString("msg");
                            return error;
                        }
                    } catch (Exception ex) {
                        if (AppConfig.debug) {
                            DebugLog.info(TAG, ex.getMessage());
                        }
                    }
                    return PARSE_ERROR;
                }
            }
        } else if (statusCode >= 400 && statusCode <= 499) { // 4xx return
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // A 4xx body is first read as ServerError JSON. The message is built by hand only
                // if Gson throws or yields nothing.
                ServerError e = gson.fromJson(responseStr, ServerError.class);
                if (e == null) throw new com.google.gson.JsonParseException("Empty body");
                return e;
            } catch (Exception e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                ServerError e2;
                e2 = new ServerError();
                // 403 always gets the SERVER_ERROR text, whatever the body. Other 4xx codes get
                // that text when the body is empty, contains <html> or holds the request-timeout
                // sentence, and the raw body otherwise. In every case err_code is the HTTP status.
                if (statusCode != 403) {
                    if (responseStr == null || TextUtils.isEmpty(responseStr)) {// 服务器错误信息为空时，用户提示
                        ResourceProvider provider = ResourceProvider.getInstance(ConfigStore.getInstance().getContext());
                        // The detail is an empty string when ResourceProvider returns null.
                        e2.err_detail = (provider != null ? provider.getString("SERVER_ERROR") : "");
                    } else if (responseStr.contains("<html>") || responseStr.contains("The client failed to send a complete request before the timeout period elapsed")) {
                        ResourceProvider provider = ResourceProvider.getInstance(ConfigStore.getInstance().getContext());
                        e2.err_detail = (provider != null ? provider.getString("SERVER_ERROR") : "");
                    } else {
                        e2.err_detail = responseStr;
                    }
                    e2.err_code = statusCode;
                } else {
                    ResourceProvider provider = ResourceProvider.getInstance(ConfigStore.getInstance().getContext());
                    e2.err_detail = (provider != null ? provider.getString("SERVER_ERROR") : "");
                    e2.err_code = statusCode;
                }
                return e2;
            }
        } else {
            // other server error
            ServerError e2 = new ServerError();
            if (responseStr == null || TextUtils.isEmpty(responseStr)) {// 服务器错误信息为空时，用户提示
                ResourceProvider provider = ResourceProvider.getInstance(ConfigStore.getInstance().getContext());
                e2.err_detail = (provider != null ? provider.getString("SERVER_ERROR") : "");
            } else if (responseStr.contains("<html>") || responseStr.contains("The client failed to send a complete request before the timeout period elapsed")) {
                ResourceProvider provider = ResourceProvider.getInstance(ConfigStore.getInstance().getContext());
                e2.err_detail = (provider != null ? provider.getString("SERVER_ERROR") : "");
            } else {
                e2.err_detail = responseStr;
            }
            e2.err_code = statusCode;
            return e2;
        }
    }

    /**
     * Follows the same flow as asObject(Class) but for a generic Type, with these differences. The
     * body is not stored in ConfigStore, and only a null type returns the raw string. No code or
     * msg check is made, and the fallback looks for an error key instead of errCode. Only <html>
     * bodies get the generic text; the timeout sentence does not.
     */
    public Object asObject(final Type type) {
        if (this.consumed) {
            throw new IllegalStateException("The response has been consumed.");
        }
        this.consumed = true;
        Response2 response = this.response;
        String responseStr = Md5Utils.streamToString(response.stream, "utf-8");
        int statusCode = response.statusCode;
        Header[] headers = response.headers;
        if (headers != null && headers.length <= 0) {
            for (Header header : headers) {
                String name = header.getName();
                if (name != null && name.equalsIgnoreCase("ServerInfo")) {
                    break;
                }
            }
        }
        // timeout error
        if (response.timedOut) {
            if (AppConfig.debug) {
                String uri = response.getUrl();
                DebugLog.info(TAG, uri + "---[TIMEOUT], " + statusCode);
            }
            return TIMEOUT_ERROR;
        }
        // io error
        else if (response.failed) {
            if (AppConfig.debug) {
                String uri = response.getUrl();
                DebugLog.info(TAG, uri + "---[EXCEPTION], " + statusCode);
                response.exception.printStackTrace();
            }
            return IO_ERROR;
        } else {
            if (AppConfig.debug) {
                String url = response.getUrl();
                DebugLog.info(TAG, url + "---" + responseStr + ", " + statusCode);
            }

        }
        // normal return
        if (statusCode == 200) {
            // no glass import, return string
            if (type == null) {
                return responseStr;
            }
            // otherwise parses the JSON to glass
            com.google.gson.Gson gson = new com.google.gson.Gson();
            try {
                final JSONObject jo = new JSONObject(responseStr);
                // With no code check, any body with an object or array under result is parsed from
                // that part alone. For example, {"code":"7","result":{}} still yields an instance
                // of type.
                if (jo.has("result")) {
                    Object resultObj = jo.get("result");
                    if (resultObj instanceof JSONObject) {

                        return gson.fromJson(resultObj.toString(), type);
                    } else if (resultObj instanceof JSONArray) {
                        return gson.fromJson(resultObj.toString(), type);
                    } else {
                        return PARSE_ERROR;
                    }
                } else {
                    return gson.fromJson(responseStr, type);
                }
            } catch (Exception e) {
                try {
                    return gson.fromJson(responseStr, type);
                } catch (Exception e1) {
                    // As in asObject(Class), err_code is the HTTP status, which is 200 on this
                    // path.
                    try {
                        JSONObject jo = new JSONObject(responseStr);
                        if (jo.has("error")) {
                            ServerError error = new ServerError();
                            error.err_code = statusCode;
                            error.err_detail = jo.getString("msg");
                            return error;
                        }
                    } catch (Exception ex) {
                        if (AppConfig.debug) {
                            DebugLog.info(TAG, ex.getMessage());
                        }
                    }
                    return PARSE_ERROR;
                }
            }
        } else if (statusCode >= 400 && statusCode <= 499) { // 4xx return
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                ServerError e = gson.fromJson(responseStr, ServerError.class);
                if (e == null) throw new com.google.gson.JsonParseException("Empty body");
                return e;
            } catch (Exception e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                ServerError e2;
                e2 = new ServerError();
                // 403 always gets the generic SERVER_ERROR text. Other 4xx codes get it for an
                // empty or <html> body and get the raw body otherwise.
                if (statusCode != 403) {
                    if (responseStr != null && !TextUtils.isEmpty(responseStr)) {//服务器错误信息为空时，用户提示
                        if (responseStr.contains("<html>")) {
                            ResourceProvider provider = ResourceProvider.getInstance(ConfigStore.getInstance().getContext());
                            e2.err_detail = provider != null ? provider.getString("SERVER_ERROR") : "";
                        } else {
                            e2.err_detail = responseStr;
                        }

                    } else {
                        ResourceProvider provider = ResourceProvider.getInstance(ConfigStore.getInstance().getContext());
                        e2.err_detail = provider != null ? provider.getString("SERVER_ERROR") : "";
                    }
                    e2.err_code = statusCode;
                } else {
                    ResourceProvider provider = ResourceProvider.getInstance(ConfigStore.getInstance().getContext());
                    e2.err_detail = provider != null ? provider.getString("SERVER_ERROR") : "";
                    e2.err_code = statusCode;
                }
                return e2;
            }
        } else {
            // other server error
            ServerError e2 = new ServerError();
            // Statuses that are neither 200 nor 4xx follow the same body rules without the 403
            // case. For example, a 500 with body "busy" gives err_code 500 and detail "busy".
            if (responseStr != null && !TextUtils.isEmpty(responseStr)) {// 服务器错误信息为空时，用户提示
                if (responseStr.contains("<html>")) {
                    ResourceProvider provider = ResourceProvider.getInstance(ConfigStore.getInstance().getContext());
                    e2.err_detail = provider != null ? provider.getString("SERVER_ERROR") : "";
                } else {
                    e2.err_detail = responseStr;
                }
            } else {
                ResourceProvider provider = ResourceProvider.getInstance(ConfigStore.getInstance().getContext());
                e2.err_detail = provider != null ? provider.getString("SERVER_ERROR") : "";
            }
            e2.err_code = statusCode;
            return e2;
        }
    }

    /**
     * Decodes a 200 body straight from the stream into a Bitmap without reading it as text.
     * Timeout and I/O failure return the preset constants. Any other status, or a 200 body
     * BitmapFactory cannot decode, gives a ServerError with the HTTP status; a 404 yields err_code
     * 404 and "Decode bitmap error".
     */
    public Object asBitmap() {
        if (this.consumed) {
            throw new IllegalStateException("The response has been consumed.");
        }
        this.consumed = true;
        Response2 response = this.response;
        int statusCode = response.statusCode;
        // timeout error
        if (response.timedOut) {
            if (AppConfig.debug) {
                String url = response.getUrl();
                DebugLog.info(TAG, url + "---[TIMEOUT], " + statusCode);
            }
            return TIMEOUT_ERROR;
        }
        // io error
        else if (response.failed) {
            if (AppConfig.debug) {
                String url = response.getUrl();
                DebugLog.info(TAG, url + "---[EXCEPTION], " + statusCode);
            }
            return IO_ERROR;
        }
        if (statusCode == 200) {
            Bitmap bitmap = BitmapFactory.decodeStream(response.stream);
            if (bitmap != null) {
                // The stream is closed both here on success and on the error path below.
                this.closeStream();
                return bitmap;
            }
        }
        // If reach here, error happens
        this.closeStream();
        ServerError error = new ServerError();
        error.err_code = statusCode;
        error.err_detail = "Decode bitmap error";
        return error;
    }

    /**
     * Copies a 200 body to path and returns path. It returns null on timeout, I/O failure, any
     * other status or any exception while copying, and GetResultRunnable reports that null as
     * IO_ERROR.
     */
    public String saveToFile(String path) {
        if (this.consumed) {
            throw new IllegalStateException("The response has been consumed.");
        }
        this.consumed = true;
        Response2 response = this.response;
        int statusCode = response.statusCode;
        // timeout error
        if (response.timedOut) {
            if (AppConfig.debug) {
                String url = response.getUrl();
                DebugLog.info(TAG, url + "---[TIMEOUT], " + statusCode);
            }
            return null;
        } // io error
        else if (response.failed) {
            if (AppConfig.debug) {
                String url = response.getUrl();
                DebugLog.info(TAG, url + "---[EXCEPTION], " + statusCode);
            }
            return null;
        }
        if (statusCode == 200) {
            try {
                Md5Utils.copyStream(this.response.stream, new FileOutputStream(path));
                this.closeStream();
                return path;
            } catch (Exception ex) {
            }
        }
        this.closeStream();
        return null;
    }

    /**
     * Does nothing when the response has no stream, and swallows any error from close.
     */
    public void closeStream() {
        InputStream stream = this.response.stream;
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 从资源文件获取错误信息
     */
    private static String getErrorText(String key) {
        // This is the same lookup the error branches above repeat inline; it gives an empty string
        // when ResourceProvider returns null.
        ResourceProvider provider = ResourceProvider.getInstance(ConfigStore.getInstance().getContext());
        return (provider != null ? provider.getString(key) : "");
    }

}
