/*
 * Runs on the queue's Looper thread, delivering each ResultMessage to its callback and then
 * freeing the queue so the next pending request starts.
 */
package com.dalreto.sdk.core.udid;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
  private BaseRequestQueue owner;

  ResultHandler(BaseRequestQueue owner) {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg) {
    ResultMessage resultMessage = (ResultMessage) msg.obj;
    // Only codes 0 (success) and 1 (failure) are handled; any other code leaves busy set and
    // starts nothing.
    switch (resultMessage.code) {
      case 0:
        if (resultMessage.callback != null) {
          resultMessage.callback.onSuccess(resultMessage.result);
        }
        owner.markIdle();
        owner.runNext();
        break;
      case 1:
        if (resultMessage.callback != null) {
          resultMessage.callback.onFailed(resultMessage.errorMessage);
        }
        // a failure frees the queue as a success does
        owner.markIdle();
        owner.runNext();
        break;
    }
  }
}
