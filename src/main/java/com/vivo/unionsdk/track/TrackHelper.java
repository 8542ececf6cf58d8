/*
 * Gives code outside the package one static call that hands a page event to the TrackManager
 * instance for the given context.
 */
package com.vivo.unionsdk.track;

import android.content.Context;

/**
 * Records an event of the pages through TrackManager, to be uploaded with the account events.
 */
public final class TrackHelper {
    public static void trackEvent(Context context, String eventId, String eventValue, String clientPkg, String extraInfo) {
        // The event goes through addAccountTrackEvent, so it gets the account type and its id is
        // kept.
        TrackManager.getInstance(context).addAccountTrackEvent(eventId, eventValue, clientPkg, extraInfo);
    }
}
