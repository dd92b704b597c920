/*
 * Background job behind ChargeWrapper.load. It fetches the payment profile and stores the parsed
 * result in the shared ChargeWrapper.instance. It then adds notice text and discount entries from
 * a second request before posting the outcome to the main thread. A failed profile request posts
 * ChargeErrorTask, and a profile without charge methods posts ChargeEmptyTask. Anything else posts
 * ChargeSuccessTask, even when the notice step fails.
 */
package com.miriren.android.frame.bean;

import com.google.gson.Gson;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.utils.DebugLog;

import java.util.Iterator;

import org.json.JSONObject;

final class ChargeLoadTask implements Runnable {
	
	final ChargeWrapper.ChargeLoadCallback callback;
	
	ChargeLoadTask(ChargeWrapper.ChargeLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Object result = ChargeWrapper.requestPaymentProfile();
    	if (result != null && !(result instanceof ServerError)) {
    		String json = (String) result;
    		DebugLog.debug("ChargeWrapper", json);
    		Gson gson = new Gson();
    		try {
    			// If parsing throws, the assignment is skipped and instance keeps whatever an
    			// earlier load left in it.
    			ChargeWrapper.instance = gson.fromJson(json, ChargeWrapper.class);
    		} catch (Exception e) {
				e.printStackTrace();
			}
    		if (ChargeWrapper.instance == null || ChargeWrapper.instance.result == null || ChargeWrapper.instance.result.size() == 0) {
    			ChargeWrapper.mainHandler.post(new ChargeEmptyTask(this));
    			return;
    		}
    		try {
                result = ChargeWrapper.requestNotice();
		    	if (result != null && !(result instanceof ServerError)) {

        			JSONObject object= new JSONObject((String)result);
                    object = object.optJSONObject("result");

                    ChargeWrapper.instance.noticeTitle = object.optString("notice_title");
                    ChargeWrapper.instance.noticeContent = object.optString("notice_content");
                    
                    String priority =  object.optString("priority");
                    // The priority value is a JSON object encoded as a string, so it is parsed a
                    // second time; for example {"3":"0.9"} puts key 3 with value 0.9 into
                    // discount.
                    object= new JSONObject(priority);
                    Iterator<String> it = object.keys();
                    while(it.hasNext()){
                        String key =  it.next();
                        ChargeWrapper.instance.discount.put(key, object.optString(key));
                    } 
		    	}
    			
    		} catch (Throwable t ) {
				t.printStackTrace();
			}
    		ChargeWrapper.mainHandler.post(new ChargeSuccessTask(this));
    	} else {
    		ChargeWrapper.mainHandler.post(new ChargeErrorTask(this));
    	}
	}
}
