/*
 * Runs TrackManager's save and upload work on the looper it is given, which TrackManager takes
 * from its worker thread, so saves and uploads run one at a time in queue order.
 */
package com.vivo.unionsdk.track;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TrackHandler extends Handler {
    final TrackManager trackManager;

    TrackHandler(TrackManager trackManager, Looper looper) {
        super(looper);
        this.trackManager = trackManager;
    }

    // 0: store an event, 1: upload the stored events
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                TrackManager.saveEvent(this.trackManager, (TrackEvent) msg.obj);
                break;
            case 1:
                TrackManager.uploadToServer(this.trackManager);
                return;
            default:
                break;
        }
    }
}
