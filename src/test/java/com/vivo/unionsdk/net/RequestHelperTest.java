/*
 * Checks that request delivers every outcome to its callback on the main thread. A successful
 * answer is parsed into an entity holding data.openid. A server refusal arrives as a RequestError
 * with the server's code and message, and an unknown path as a network error. Both method values
 * are sent to the same token exchange URL.
 */
package com.vivo.unionsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.unionsdk.UrlConstants;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestHelperTest extends PluginTestCase {

    /**
     * Records each callback and the thread it ran on; send reads only the first result.
     */
    private static final class Outcome implements RequestCallback {
        final List<Object> results = new ArrayList<>();
        Thread thread;

        @Override
        public void onRequestSucceeded(ParsedEntity entity) {
            thread = Thread.currentThread();
            results.add(entity);
        }

        @Override
        public void onRequestFailed(RequestError error) {
            thread = Thread.currentThread();
            results.add(error);
        }
    }

    /**
     * Parses only data.openid, so getting "a b&c" back shows the space and the ampersand survived
     * the round trip.
     */
    private final DataParser parser = new DataParser(null) {
        @Override
        protected ParsedEntity parse(JSONObject json) {
            return new ParsedEntity(json.optJSONObject("data").optString("openid"));
        }
    };

    private Object send(int method, String url, Map<String, String> params) {
        Outcome outcome = new Outcome();
        RequestHelper.request(app, method, url, params, outcome, parser);
        waitUntil(() -> !outcome.results.isEmpty());
        // The callback must run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), outcome.thread);
        return outcome.results.get(0);
    }

    @Test
    public void answersAndErrorsReachTheCallbackOnTheMainThread() {
        Map<String, String> params = new HashMap<>();
        params.put("openid", "a b&c");
        params.put("authtoken", "t");
        assertEquals("a b&c", ((ParsedEntity) send(0, UrlConstants.URL_EXCHANGE_TOKEN, params)).getData());
        assertEquals("a b&c", ((ParsedEntity) send(1, UrlConstants.URL_EXCHANGE_TOKEN, params)).getData());

        // Without authtoken the server refuses with code 20002.
        params.remove("authtoken");
        RequestError refused = (RequestError) send(1, UrlConstants.URL_EXCHANGE_TOKEN, params);
        assertEquals(20002, refused.getCode());
        assertEquals("authtoken invalid", refused.getMessage());

        RequestError missing = (RequestError) send(0, UrlConstants.SERVER + "/no/such/path", params);
        assertEquals(RequestError.NETWORK_ERROR, missing.getCode());
    }
}
