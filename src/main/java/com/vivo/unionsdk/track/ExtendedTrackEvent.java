/*
 * Extends the client app event with the registration's start time, which is written into the same
 * JSON object as the other fields.
 */
package com.vivo.unionsdk.track;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A client app event that also carries the registration's start time.
 */
final class ExtendedTrackEvent extends BasicTrackEvent {
    private final String registerStime;

    ExtendedTrackEvent(String eventValue, String clientPkg, String registerEtime, String registerStime, int appType) {
        super(eventValue, clientPkg, registerEtime, appType);
        this.registerStime = registerStime;
    }

    @Override
    JSONObject toJson() throws JSONException {
        // The parent's object already holds eventValue, pkg, etime and appType, so the result has
        // five keys.
        return super.toJson().put("stime", registerStime);
    }
}
