/*
 * Reads an HTTP response body into a String, decoding with the charset the entity declares or GBK
 * when none is declared. A response with no entity yields null.
 */
package com.zalrivio.android.alipay.nopwd;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

final class StringResponseHandler implements ResponseHandler<String> {
    @Override
    public final String handleResponse(HttpResponse response) throws IOException {
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            String charSet = null;
            if (EntityUtils.getContentCharSet(entity) != null) {
                charSet = EntityUtils.getContentCharSet(entity);
            } else {
                charSet = "GBK";
            }
            
            @SuppressWarnings("deprecation")
            String result = new String(EntityUtils.toByteArray(entity), charSet);
            return result;
        }
        return null;
    }
}
