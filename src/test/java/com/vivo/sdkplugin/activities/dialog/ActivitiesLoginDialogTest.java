/*
 * Drives the login pop-up dialog through the shared plugin test harness. The dialog reads actsType
 * with either a JSON list of entries or picture extras, and renders a single-text, multi-text or
 * picture layout. Its actions start an activity in a fixed package that carries the client
 * package, then finish. The first test goes through the client-login path, where the settings ask
 * the test server for a pop-up and start the host activity from the application context. The other
 * tests open the page directly with extras, and the server's request log and recorded events show
 * what was fetched and reported.
 */
package com.vivo.sdkplugin.activities.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.settings.UnionSettings;
import com.vivo.unionsdk.ui.HostActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ActivitiesLoginDialogTest extends PluginTestCase {
    private static final String PKG = "com.example.acts";
    /**
     * Relaxed JSON with unquoted keys and single quotes. The first entry has every field and a
     * padded title; the single-text test expects that title trimmed to "Login gift". The second
     * entry has only a type, a title and a jump URL, so list rows must cope without a date, object
     * or description.
     */
    private static final String TEXTS = "[{activityId:'21',activityType:1,title:' Login gift ',date:'May 1-7',object:'All players',"
            + "desc:'A gift a day',jumpUrl:'game://act/21'},{activityId:'22',activityType:2,title:'New server',jumpUrl:'game://sub/22'}]";

    /**
     * params alternate extra names and values, for example "actsType", "1".
     */
    private static Activity open(String... params) {
        return openPage(ActivitiesLoginDialog.class.getName(), PKG, params);
    }

    private static String text(View parent, String name) {
        return ((TextView) ResourceHelper.findView(name, parent)).getText().toString();
    }

    /** The pop-up opened the game center at uri for the client, and closed. */
    private static void assertActed(Activity page, String uri) {
        // Reads from the dialog's own shadow, so each call consumes one launch; with no launch,
        // jump is null and the next line throws.
        Intent jump = shadowOf(page).getNextStartedActivity();
        assertEquals("com.vivo.game", jump.getPackage());
        assertEquals(uri, jump.getDataString());
        assertEquals(PKG, jump.getStringExtra("cli"));
        assertTrue(page.isFinishing());
    }

    /**
     * Counts the pop-up requests for client logins. It holds the list's monitor while streaming,
     * so the count is not taken while another holder of that lock is adding to it.
     */
    private long actsLogins() {
        synchronized (SERVER.requests) {
            return SERVER.requests.stream().filter(r -> "/acts/login".equals(r.get("path"))).count();
        }
    }

    @Test
    public void aClientLoginOpensTheOfferedPopupOrNothing() throws Exception {
        accountManager().loginClient(PKG, account("o1"));
        // Primes the server to answer this client's login with a multi-text pop-up of both
        // entries.
        SERVER.popups.put(PKG, new JSONObject().put("actsType", "2").put("actsTxtsContent", new JSONArray(TEXTS)));
        UnionSettings.getInstance(app).onClientLogin(PKG, "{}", false);
        // The launch comes from the application, not an activity, so the intent is read from the
        // app's shadow and hosted by hand.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PKG, intent.getStringExtra("pkgName"));
        Activity page = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        assertEquals(2, ((ListView) view(page, "vivo_mutitxt_dialog_listview")).getCount());

        // The second login must still reach the server, but no second launch may follow, even
        // though the server still holds a pop-up for this client.
        long before = actsLogins();
        UnionSettings.getInstance(app).onClientLogin(PKG, "{}", false);
        waitUntil(() -> actsLogins() > before);
        Thread.sleep(500);
        waitUntil(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void singleTextShowsItsTextAndItsButtonsActAndClose() {
        Activity page = open("actsType", "1", "actsTxtsContent", TEXTS);
        // The asserted title has none of the padding in TEXTS, so the dialog trims it.
        assertEquals("Login gift", text(page.getWindow().getDecorView(), "vivo_acts_singletxt_title"));
        assertEquals("A gift a day", text(page.getWindow().getDecorView(), "vivo_acts_singletxt_brief"));
        view(page, "vivo_acts_singletxt_action").performClick();
        assertActed(page, "game://act/21");

        // A fresh dialog is needed because the first one has finished; its close button must
        // launch nothing.
        Activity closed = open("actsType", "1", "actsTxtsContent", TEXTS);
        view(closed, "vivo_acts_singletxt_close").performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    @Test
    public void multiTextListsTheActivitiesWhoseRowsAct() {
        Activity page = open("actsType", "2", "actsTxtsContent", TEXTS);
        ListView list = view(page, "vivo_mutitxt_dialog_listview");
        View first = list.getAdapter().getView(0, null, list);
        // A row joins title, date, object and description; only the first entry has all four.
        assertEquals("Login gift|May 1-7|All players|A gift a day", text(first, "vivo_acts_mutitxt_item_title") + "|"
                + text(first, "vivo_acts_mutitxt_item_time") + "|" + text(first, "vivo_acts_mutitxt_item_object") + "|" + text(first, "vivo_acts_mutitxt_item_brief"));
        // activityType 1 must give the act icon and activityType 2 the subscribe icon, checked by
        // the drawable resource each icon background was created from.
        for (int i = 0; i < 2; i++) {
            View icon = ResourceHelper.findView("vivo_acts_mutitxt_item_img", list.getAdapter().getView(i, null, list));
            assertEquals(ResourceHelper.getIdentifier(i == 0 ? "vivo_acts_mutitxt_item_img_act" : "vivo_acts_mutitxt_item_img_subscribe", "drawable"),
                    shadowOf(icon.getBackground()).getCreatedFromResId());
        }
        list.performItemClick(null, 1, 1);
        assertActed(page, "game://sub/22");

        Activity closed = open("actsType", "2", "actsTxtsContent", TEXTS);
        view(closed, "vivo_acts_mutitxt_dialog_close").performClick();
        assertTrue(closed.isFinishing());
        // Unparseable content makes the dialog finish at once.
        assertTrue(open("actsType", "2", "actsTxtsContent", "not json").isFinishing());
    }

    @Test
    public void pictureTypesActThroughTheirOwnCallbacks() {
        // Type 3 takes its target from the activityId and jumpUrl extras rather than from JSON.
        Activity act = open("actsType", "3", "activityId", "31", "jumpUrl", "game://act/31");
        view(act, "vivo_acts_login_pic_img").performClick();
        assertActed(act, "game://act/31");

        accountManager().loginClient(PKG, account("o4"));
        // Type 4 subscribes the logged-in account. The first click succeeds and closes the dialog;
        // the second gets the already-subscribed toast and leaves it open. Neither click launches
        // anything.
        for (String toast : new String[]{"Subscribed", "already subscribed"}) {
            Activity subscribe = open("actsType", "4", "activityId", "41");
            view(subscribe, "vivo_acts_login_pic_img").performClick();
            waitUntil(() -> toast.equals(lastToast()));
            assertEquals(toast.equals("Subscribed"), subscribe.isFinishing());
            assertNull(shadowOf(subscribe).getNextStartedActivity());
        }
        // The server keys the subscription as account|activity id.
        assertTrue(SERVER.subscriptions.contains("o4|41"));
    }

    @Test
    public void openingRecordsTheActivityIds() throws Exception {
        // Each open records one event. The test expects the type-4 record first, with value "--"
        // since it has no entries, and the list's record second, joining ids 21 and 22 with *#*.
        open("actsType", "2", "actsTxtsContent", TEXTS);
        open("actsType", "4");
        waitUntil(() -> recordedEvents().size() == 2);
        List<String> events = recordedEvents();
        assertEquals("080", new JSONObject(events.get(0)).getString("eventId"));
        assertEquals("--", new JSONObject(events.get(0)).getString("eventValue"));
        assertEquals("21*#*22", new JSONObject(events.get(1)).getString("eventValue"));
    }
}
