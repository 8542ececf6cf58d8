/*
 * Holds a client app's event value, package, etime and app type, and writes all four into the
 * event's JSON.
 */
package com.vivo.unionsdk.track;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event of a client app; the app type is the event's type.
 */
class BasicTrackEvent extends TrackEvent {
    private final String eventValue;
    private final String clientPkg;
    private final String registerEtime;
    private final int appType;

    BasicTrackEvent(String eventValue, String clientPkg, String registerEtime, int appType) {
        // The app type is also the upload type, so appType 0, 1 or 2 sends the event to the
        // common, account or online pay upload.
        super(appType);
        this.eventValue = eventValue;
        this.clientPkg = clientPkg;
        this.registerEtime = registerEtime;
        this.appType = appType;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("eventValue", eventValue).put("pkg", clientPkg).put("etime", registerEtime).put("appType", appType);
    }
}
