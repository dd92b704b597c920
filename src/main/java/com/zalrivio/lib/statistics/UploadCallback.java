/*
 * Handles the result of one event upload for a CountStore: on success it clears the store's
 * events, and on failure it saves the exact data that was sent back into the store.
 */
package com.zalrivio.lib.statistics;

import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.DebugLog;

class UploadCallback implements RequestCallback2
{
    final CountStore store;
    final String eventData;

    UploadCallback(CountStore store, String eventData){
        this.store=store;
        this.eventData=eventData;
    }

    @Override
    public  void onSuccess(Object o){
        DebugLog.debug("CountStore", "uploadData onSuccess:" + o);
        store.clearEvents();
    }

    @Override
    public  void onError(ServerError e){
        DebugLog.error("CountStore", "uploadData fail");
        store.saveEvent(eventData);
    }

}
