/*
 * Reports a UUID fetch result: the UUID on success, or a message on failure.
 */
package com.e.a.a;

public interface UuidCallback {

    void onSuccess(String uuid);

    void onFailed(String msg);
}
