/*
 * Holds one page event's id, value, client package and extra text, and turns them into the JSON
 * that TrackEvent.onAddToDatabase stamps with a time and stores.
 */
package com.vivo.unionsdk.track;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event of the account and payment pages, named by its id.
 */
final class AccountTrackEvent extends TrackEvent {
    private final String eventId;
    private final String eventValue;
    private final String clientPkg;
    private final String extraInfo;

    AccountTrackEvent(String eventId, String eventValue, String clientPkg, String extraInfo) {
        // Type 1 is the account type in TrackEvent's numbering, so these events are uploaded with
        // the account events.
        super(1);
        this.eventId = eventId;
        this.eventValue = eventValue;
        this.clientPkg = clientPkg;
        this.extraInfo = extraInfo;
    }

    @Override
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("eventId", eventId).put("eventValue", eventValue).put("pkg", clientPkg).put("extra", extraInfo);
    }
}
