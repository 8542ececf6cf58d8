/*
 * Finishes the upload of one batch of account events (type 1). On failure it logs the batch and
 * asks TrackManager for another delayed upload, leaving the rows stored. On success it logs the
 * batch and queues deletion of type-1 rows between oldestEventTime and uploadTime on the worker
 * thread.
 */
package com.vivo.unionsdk.track;

import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

import java.util.ArrayList;

final class AccountUploadCallback implements RequestCallback {
    final ArrayList events;
    final long oldestEventTime;
    final TrackManager trackManager;
    final long uploadTime;

    AccountUploadCallback(TrackManager trackManager, ArrayList eventList, long upTime, long oldestTime) {
        this.trackManager = trackManager;
        this.events = eventList;
        this.uploadTime = upTime;
        this.oldestEventTime = oldestTime;
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        TrackManager.logUploadedEvents(this.events, false);
        TrackManager.scheduleUpload(this.trackManager, "Upload failed.");
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity response) {
        TrackManager.logUploadedEvents(this.events, true);
        TrackManager.postDeleteEvents(this.trackManager, 1, this.uploadTime, this.oldestEventTime);
    }
}
