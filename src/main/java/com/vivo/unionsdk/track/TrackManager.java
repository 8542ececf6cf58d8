/*
 * Collects tracking events, stores them in SQLite and uploads them in batches, all on one worker
 * HandlerThread. addTrackEvent and addAccountTrackEvent go through enqueueEvent, which queues a
 * save message (what 0) and schedules an upload message (what 1); TrackHandler turns these into
 * saveEvent and uploadToServer. uploadToServer reads up to 500 stored events, splits them by type
 * and posts each non-empty group; the matching callback then calls postDeleteEvents on success or
 * scheduleUpload on failure. trackConfig, filled by onTrackConfigChanged, decides whether events
 * are kept, the upload delay and whether uploads are scheduled off the network type 1 case.
 */
package com.vivo.unionsdk.track;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.unionsdk.AppUtils;
import com.vivo.unionsdk.ClientConfig;
import com.vivo.unionsdk.DeviceUtils;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.NetworkUtils;
import com.vivo.unionsdk.UnionConfig;
import com.vivo.unionsdk.UrlConstants;
import com.vivo.unionsdk.UrlUtils;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.TrackConfigChangedCallback;
import com.vivo.unionsdk.net.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackManager {
    private static TrackManager instance;
    Context context;
    Handler handler;
    TrackConfig trackConfig;

    /**
     * The config is loaded before tryUploadEvents at the end, so the first upload uses the
     * configured interval and network rule.
     */
    private TrackManager(Context context) {
        this.context = context;
        HandlerThread handlerThread = new HandlerThread("vivounion_track_worker_thread");
        handlerThread.start();
        this.handler = new TrackHandler(this, handlerThread.getLooper());
        this.trackConfig = new TrackConfig();
        onTrackConfigChanged(null, true);
        // Queued before any save or upload message, so it runs first on the worker thread.
        this.handler.post(new TrackInitTask(this));
        tryUploadEvents("App init.");
    }

    public static TrackManager getInstance(Context context) {
        synchronized (TrackManager.class) {
            if (instance == null) {
                instance = new TrackManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Returns null for an empty list; any stored string that is not valid JSON throws
     * JSONException and fails the whole group.
     */
    private String buildUploadJson(ArrayList eventValues) throws JSONException {
        JSONObject json = null;
        if (eventValues.size() > 0) {
            json = new JSONObject();
            JSONArray array = new JSONArray();
            Iterator it = eventValues.iterator();
            while (it.hasNext()) {
                String eventJson = (String) it.next();
                if (!TextUtils.isEmpty(eventJson)) {
                    array.put(new JSONObject(eventJson));
                }
            }
            json.put("events", array);
            json.put("imei", DeviceUtils.getImei(this.context));
            json.put("model", Build.MODEL);
            json.put("version", AppUtils.getVersionName(this.context));
            json.put("e", DeviceUtils.getExtraParam());
            // The plugin app reports its own package name; any other host reports the fixed plugin
            // package name.
            String packageName = AppUtils.isPluginApp(this.context) ? this.context.getPackageName() : "com.vivo.sdkplugin.sdk";
            json.put("pkgname", packageName);
        }
        return json == null ? null : json.toString();
    }

    /**
     * With tracking disabled the event is dropped with a warning. uploadNow replaces any pending
     * delayed upload with an immediate one, and because the save message is queued first, that
     * upload sees the new row.
     */
    private void enqueueEvent(TrackEvent event, boolean uploadNow) {
        if (this.trackConfig.isTrackEnable()) {
            LogUtils.info("TrackManager", "saveEvent, uploadNow = " + String.valueOf(uploadNow));
            Message msg = new Message();
            msg.what = 0;
            msg.obj = event;
            this.handler.sendMessage(msg);
            if (uploadNow) {
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessage(1);
                return;
            }
            tryUploadEvents("Event arrived.");
            return;
        }
        LogUtils.warn("TrackManager", "saveEvent but track disabled!!!");
    }

    static void uploadToServer(TrackManager trackManager) {
        ArrayList accountEvents = new ArrayList();
        ArrayList onlinePayEvents = new ArrayList();
        ArrayList commonEvents = new ArrayList();
        // Bounds both the query and the later deletion window, so rows saved after this moment are
        // neither uploaded nor deleted by this run.
        long now = System.currentTimeMillis();
        long oldestEventTime = TrackEventDbHelper.queryEvents(trackManager.context, accountEvents, onlinePayEvents, commonEvents, now);
        int accountEventsSize = accountEvents.size();
        int onlinePayEventSize = onlinePayEvents.size();
        int commonEventSize = commonEvents.size();
        LogUtils.info("TrackManager", "uploadToServer, accountEventSize = " + accountEventsSize + ", onlinePayEventSize = " + onlinePayEventSize + ", commonEventSize = " + commonEventSize);
        // Schedules the next pass before sending, so rows beyond the 500 limit or arriving
        // meanwhile get uploaded later; the message being handled is no longer queued, so
        // hasMessages does not block this.
        if (accountEventsSize > 0 || onlinePayEventSize > 0 || commonEventSize > 0) {
            trackManager.tryUploadEvents("Uploaded events not null.");
        }
        if (accountEventsSize > 0) {
            try {
                String json = trackManager.buildUploadJson(accountEvents);
                if (json != null) {
                    // Account and common events share the track URL but get separate callbacks, so
                    // a success deletes only rows of that group's type.
                    RequestHelper.postJson(trackManager.context, buildUploadUrl(UrlConstants.TRACK_URL), json, new AccountUploadCallback(trackManager, accountEvents, now, oldestEventTime), new AccountUploadParser(trackManager, trackManager.context));
                }
            } catch (JSONException e) {
                LogUtils.error("TrackManager", "uploadToServer exception: ", e);
                trackManager.tryUploadEvents("Upload failed.");
            }
        }
        if (onlinePayEventSize > 0) {
            try {
                String json = trackManager.buildUploadJson(onlinePayEvents);
                if (json != null) {
                    RequestHelper.postJson(trackManager.context, buildUploadUrl(UrlConstants.PAY_TRACK_URL), json, new OnlinePayUploadCallback(trackManager, onlinePayEvents, now, oldestEventTime), new OnlinePayUploadParser(trackManager, trackManager.context));
                }
            } catch (JSONException e) {
                LogUtils.error("TrackManager", "uploadToServer exception: ", e);
                trackManager.tryUploadEvents("Upload failed.");
            }
        }
        if (commonEventSize > 0) {
            try {
                String json = trackManager.buildUploadJson(commonEvents);
                if (json != null) {
                    RequestHelper.postJson(trackManager.context, buildUploadUrl(UrlConstants.TRACK_URL), json, new CommonUploadCallback(trackManager, commonEvents, now, oldestEventTime), new CommonUploadParser(trackManager, trackManager.context));
                }
                return;
            } catch (JSONException e) {
                LogUtils.error("TrackManager", "uploadToServer exception: ", e);
                trackManager.tryUploadEvents("Upload failed.");
                return;
            }
        }
    }

    /**
     * Queues the deletion on the worker thread, ordered with saves and uploads; maxTime is the
     * upload start time and minTime the oldest event time read.
     */
    static void postDeleteEvents(TrackManager trackManager, int eventType, long maxTime, long minTime) {
        trackManager.handler.post(new DeleteEventsTask(trackManager, eventType, maxTime, minTime));
    }

    /**
     * The event fills the ContentValues and returns its JSON text; a null return means nothing is
     * inserted.
     */
    static void saveEvent(TrackManager trackManager, TrackEvent event) {
        ContentValues values = new ContentValues();
        String eventValue = event.onAddToDatabase(values);
        LogUtils.info("TrackManager.Event", "Save Event: " + eventValue);
        if (eventValue != null) {
            if (TrackEventDbHelper.insertEvent(trackManager.context, values) < 0) {
                LogUtils.warn("TrackManager", "saveEvent to database failed!");
            }
            return;
        }
        LogUtils.warn("TrackManager", "saveEvent, but event onAddToDatabase failed!");
    }

    static void scheduleUpload(TrackManager trackManager, String reason) {
        trackManager.tryUploadEvents(reason);
    }

    /**
     * Keeps at most one upload pending: nothing is added while a what-1 message is queued, and
     * outside network type 1 only when mobile upload is enabled. With a 60000 interval, an event
     * queues an upload a minute out and a second event in that minute adds nothing.
     */
    private void tryUploadEvents(String reason) {
        boolean hasUploadMsg = this.handler.hasMessages(1);
        boolean isWifi = NetworkUtils.getNetworkType(this.context) == 1;
        boolean mobileUploadEnable = this.trackConfig.isMobileUploadEnable();
        LogUtils.debug("TrackManager", "tryUploadEvents, reason = " + reason + ", hasUploadMsg = " + hasUploadMsg + ", isWifi = " + isWifi + ", mobileUploadEnable = " + mobileUploadEnable);
        if (!hasUploadMsg && (isWifi || mobileUploadEnable)) {
            this.handler.sendEmptyMessageDelayed(1, this.trackConfig.getUploadInterval());
        }
    }

    /**
     * The log text is built only when debug logging is on.
     */
    static void logUploadedEvents(ArrayList events, boolean succeed) {
        if (events != null && events.size() > 0 && LogUtils.debugEnabled) {
            String ext = succeed ? "Succeed" : "Failed";
            StringBuilder builder = new StringBuilder("Events Upload " + ext + "{\r\n\t");
            Iterator it = events.iterator();
            while (it.hasNext()) {
                String eventJson = (String) it.next();
                if (!TextUtils.isEmpty(eventJson)) {
                    builder.append("Event: " + eventJson + "\r\n\t");
                }
            }
            LogUtils.info("TrackManager.Event", builder.append("}").toString());
        }
    }

    static String buildUploadUrl(String path) {
        HashMap params = new HashMap();
        params.put("version", "2.0.0");
        return UrlUtils.appendParams(path, params);
    }

    public final Handler getHandler() {
        return this.handler;
    }

    /**
     * An empty event id drops the event with a warning; account events never request an immediate
     * upload.
     */
    final void addAccountTrackEvent(String eventId, String eventValue, String clientPkg, String extraInfo) {
        if (TextUtils.isEmpty(eventId)) {
            LogUtils.warn("TrackManager", "addAccountTrackEvent error, eventValue = " + eventValue + ", clientPkg = " + clientPkg);
            return;
        }
        enqueueEvent(new AccountTrackEvent(eventId, eventValue, clientPkg, extraInfo), false);
    }

    /**
     * Types 0 and 2 build a BasicTrackEvent without registerStime, type 1 an ExtendedTrackEvent
     * with it, and any other value throws before anything is queued.
     */
    final void addTrackEvent(String eventValue, String clientPkg, String registerEtime, String registerStime, int appType, boolean uploadNow) {
        if (appType == 2 || appType == 0) {
            enqueueEvent(new BasicTrackEvent(eventValue, clientPkg, registerEtime, appType), uploadNow);
        } else if (appType == 1) {
            enqueueEvent(new ExtendedTrackEvent(eventValue, clientPkg, registerEtime, registerStime, appType), uploadNow);
        } else {
            throw new IllegalArgumentException("addTrackEvent, unknown app type: " + appType);
        }
    }

    /**
     * Settings come from UnionConfig in the plugin app and from ClientConfig otherwise. A new
     * interval takes effect only when the next upload is scheduled, not for one already pending.
     */
    public final void onTrackConfigChanged(String clientPkg, boolean init) {
        boolean isSelf = AppUtils.isPluginApp(this.context);
        boolean trackEnable = isSelf ? UnionConfig.getInstance(this.context).isTrackEnabled() : ClientConfig.getInstance(this.context).isTrackEnabled();
        long uploadInterval = isSelf ? UnionConfig.getInstance(this.context).getUploadInterval() : ClientConfig.getInstance(this.context).getUploadInterval();
        boolean uploadWithMobile = isSelf ? UnionConfig.getInstance(this.context).isUploadWithMobile() : ClientConfig.getInstance(this.context).isUploadWithMobile();
        long mobileEventCount = isSelf ? UnionConfig.getInstance(this.context).getMobileEventCount() : ClientConfig.getInstance(this.context).getMobileEventCount();
        this.trackConfig.setTrackEnable(trackEnable);
        this.trackConfig.setUploadInterval(uploadInterval);
        this.trackConfig.setMobileUploadEnable(uploadWithMobile);
        this.trackConfig.setMobileEventCount(mobileEventCount);
        LogUtils.info("TrackManager", "onTrackConfigChanged init = " + init + ", clientPkg = " + clientPkg + " : " + this.trackConfig);
        // Only the plugin app forwards the change, and only to a package other than the plugin's
        // and this process's own; a null or empty clientPkg, as in the constructor's call,
        // forwards nothing.
        if (isSelf && !TextUtils.isEmpty(clientPkg) && !"com.vivo.sdkplugin".equals(clientPkg)) {
            if (!clientPkg.equals(this.context.getPackageName())) {
                CommandServer.getInstance(this.context).sendCommandToClient(clientPkg, new TrackConfigChangedCallback());
            }
        }
    }
}
