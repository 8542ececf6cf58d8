/*
 * Packs uid and trace into a JSON object, and passes its text with the event to
 * TrackHelper.trackEvent as the extra info.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.track.TrackHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Records an event of the payment pages through TrackManager; the user and the page's trace go
 * along as its extra info, in JSON. EventReporter is another name for it.
 */
public class DataReporter {
    public static void report(Context context, String eventId, String eventValue, String clientPkg, String uid, String traceInfo) {
        Map<String, String> extra = new HashMap<>();
        extra.put("uid", uid);
        extra.put("trace", traceInfo);
        TrackHelper.trackEvent(context, eventId, eventValue, clientPkg, new JSONObject(extra).toString());
    }
}
