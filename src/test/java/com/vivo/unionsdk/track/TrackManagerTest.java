package com.vivo.unionsdk.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.payment.config.ConfigRequester;
import com.vivo.unionsdk.UnionConfig;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;

public class TrackManagerTest extends PluginTestCase {

    private ArrayList<String> storedAccountEvents() {
        ArrayList<String> events = new ArrayList<>();
        // Only the first list is read back; the other two lists are passed in and then discarded.
        TrackEventDbHelper.queryEvents(app, events, new ArrayList(), new ArrayList(), Long.MAX_VALUE);
        return events;
    }

    private void configure(boolean trackEnable) throws Exception {
        // The 60000 ms uploadInterval matches the one-minute idleFor in the first test, which
        // moves the clock exactly one interval forward.
        UnionConfig.getInstance(app).saveConfig("com.example.game", null, new JSONObject()
                .put("trackEnable", trackEnable).put("uploadInterval", 60000).put("uploadWithMobile", true));
    }

    private long uploads() {
        // The list is a Collections.synchronizedList, whose stream takes no lock of its own. The
        // count therefore holds the list's monitor so it does not race the server threads that add
        // requests.
        synchronized (SERVER.requests) {
            return SERVER.requests.stream().filter(r -> "/track/upload".equals(r.get("path"))).count();
        }
    }

    @Test
    public void eventsAreStoredUploadedAndDeletedAfterSuccessOnly() throws Exception {
        configure(true);
        TrackHelper.trackEvent(app, "001", "--", "com.example.game", "u1");
        // trackEvent stores the event asynchronously, so the test waits before reading the row
        // back.
        waitUntil(() -> storedAccountEvents().size() == 1);
        assertEquals("001", new JSONObject(storedAccountEvents().get(0)).getString("eventId"));

        SERVER.down = true;
        // Taken before idling, so only a request made by this pass can satisfy the wait below.
        long before = uploads();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitUntil(() -> uploads() > before);
        // The short sleep, followed by the wait for a what-1 message on the manager's handler,
        // lets the failed pass finish before the row count is checked. The row must survive the
        // failure.
        Thread.sleep(100);
        TrackManager trackManager = TrackManager.getInstance(app);
        waitUntil(() -> trackManager.getHandler().hasMessages(1));
        assertEquals(1, storedAccountEvents().size());

        SERVER.down = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // The row disappears only after a successful answer, which is the deletion the test name
        // requires.
        waitUntil(() -> storedAccountEvents().isEmpty());
        JSONObject sent = new JSONObject(SERVER.lastRequest("/track/upload").get("json"));
        assertEquals("com.example.game", sent.getJSONArray("events").getJSONObject(0).getString("pkg"));
        // Each event carries the game's package, while the request envelope carries the plug-in's
        // own package.
        assertEquals("com.vivo.sdkplugin", sent.getString("pkgname"));
    }

    private void configFromServer(boolean trackEnable) {
        SERVER.config.put("trackEnable", trackEnable);
        ConfigRequester.requestConfig(app, "com.example.game", null);
        waitUntil(() -> UnionConfig.getInstance(app).isTrackEnabled() == trackEnable);
    }

    @Test
    public void theConfigServersTrackingSwitchAppliesToLaterEvents() throws Exception {
        configure(true);
        TrackManager trackManager = TrackManager.getInstance(app);
        try {
            configFromServer(false);
            // A switch change from the server sends a broadcast, and the first intent sent is
            // taken to be that one.
            assertEquals("trackConfigChanged", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("command"));
            TrackHelper.trackEvent(app, "001", "--", "com.example.game", null);
            // No state change can be awaited to prove that an event was dropped. The test
            // therefore posts an empty task and sleeps before asserting that nothing was stored.
            trackManager.getHandler().post(() -> { });
            Thread.sleep(200);
            assertTrue(storedAccountEvents().isEmpty());

            configFromServer(true);
            TrackHelper.trackEvent(app, "002", "--", "com.example.game", null);
            waitUntil(() -> storedAccountEvents().size() == 1);
            long before = uploads();
            // Five minutes because the config now comes from the server, whose uploadInterval is
            // 300000 ms, not the 60000 that configure saved.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            waitUntil(() -> uploads() > before && storedAccountEvents().isEmpty());
        } finally {
            SERVER.config.put("trackEnable", true);
        }
    }
}
