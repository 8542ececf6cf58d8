/*
 * Drives the online payment page for an order of 600. Opening the page stores the order in the
 * order manager and loads the pay channels and an app notice, with a retry layout if loading
 * fails. Paying asks the server for pay parameters for the chosen channel. The page then either
 * toasts that the pay app is missing or starts an order query page, whose outcome ends the order
 * and broadcasts a command to the client. Broadcast intents and recorded events are read back to
 * check what the client was told.
 */
package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.payment.OrderManager;
import com.vivo.unionsdk.ResourceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

public class OnlinePaymentActivityTest extends PluginTestCase {
    private static final String PKG = "com.example.game";
    private static final String PAGE = "com.vivo.sdkplugin.payment.ui.OnlinePaymentActivity";

    private static Activity openOrder(String orderNumber) {
        // Every order shares app, user and amount; cpOrderNumber is derived from the order number,
        // so o1 gives cp-o1.
        return openPage(PAGE, PKG, "appId", "app1", "orderNumber", orderNumber, "orderAmount", "600", "uid", "u1", "cpOrderNumber", "cp-" + orderNumber);
    }

    /**
     * Tests treat the list becoming visible as the sign that the channels have loaded.
     */
    private static ListView channels(Activity page) {
        ListView list = view(page, "vivo_payment_channel_list");
        waitUntil(() -> list.isShown());
        return list;
    }

    /**
     * Returns the latest broadcast the app sent, or null when there is none.
     */
    private Intent lastCommand() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /**
     * Matches on the serialized text, so it expects eventId written with no spaces around the
     * colon.
     */
    private boolean eventRecorded(String eventId) {
        return recordedEvents().stream().anyMatch(e -> e.contains("\"eventId\":\"" + eventId + "\""));
    }

    private static void choose(ListView list, int position) {
        // Selects a channel by clicking the name view inside a freshly built row, not by an item
        // click on the list.
        ResourceHelper.findViewByName("vivo_payment_channel_name", list.getAdapter().getView(position, null, list)).performClick();
    }

    private static void click(Dialog dialog, String id) {
        dialog.findViewById(ResourceHelper.getIdentifier(id, "id")).performClick();
    }

    @Test
    public void openingLoadsTheChannelsAndTheNotice() throws Exception {
        SERVER.notices.put("app1", "Double coins today");
        Activity page = openOrder("o1");
        assertEquals("o1", OrderManager.getInstance(app).getOrderInfo(PKG).getOrderNumber());
        ListView list = channels(page);
        // With the server's default channel info the list has three rows.
        assertEquals(3, list.getAdapter().getCount());
        waitUntil(() -> ((TextView) view(page, "vivo_payment_notice")).isShown());
        assertEquals("Double coins today", ((TextView) view(page, "vivo_payment_notice")).getText().toString());
        // The button shows the order amount exactly as passed, 600.
        assertEquals("Pay ¥600", ((TextView) view(page, "vivo_payment_btn_pay")).getText().toString());

        // While the server is down, the failure layout shows the HTTP status. Clicking it after
        // the server recovers loads the channels.
        SERVER.down = true;
        Activity failed = openOrder("o2");
        waitUntil(() -> view(failed, "vivo_payment_load_failed_layout").isShown());
        assertEquals("HTTP 503", ((TextView) view(failed, "vivo_payment_load_failed_text")).getText().toString());
        SERVER.down = false;
        view(failed, "vivo_payment_load_failed_layout").performClick();
        channels(failed);

        // Reopening an order the server marks paid finishes the page with a toast.
        SERVER.orders.get("o1").put("paid", true);
        Activity paid = openOrder("o1");
        waitUntil(paid::isFinishing);
        assertEquals("This order is paid already", lastToast());
    }

    @Test
    public void weixinOrQQWithoutTheAppPaysNothing() {
        Activity page = openOrder("o3");
        channels(page);
        // With no choice made, the page pays through its preselected channel, which the server
        // receives as payType 7.
        view(page, "vivo_payment_btn_pay").performClick();
        waitUntil(() -> "WeChat is not installed".equals(lastToast()));
        assertEquals("7", SERVER.lastRequest("/pay/params").get("payType"));
        // The pay dialog stays up after the missing-app toast. Confirming it closes the dialog and
        // records event 085, but the order stays unpaid, the page stays open and no payResult
        // command is sent.
        Dialog payDialog = ShadowDialog.getLatestDialog();
        click(payDialog, "vivo_payment_pay_dialog_ok");
        assertFalse(payDialog.isShowing());
        waitUntil(() -> eventRecorded("085"));
        assertFalse(page.isFinishing());
        assertFalse(SERVER.orders.get("o3").optBoolean("paid"));
        assertTrue(lastCommand() == null || !"payResult".equals(lastCommand().getStringExtra("command")));

        // Row 2 takes the same path with payType 8.
        choose(channels(page), 2);
        view(page, "vivo_payment_btn_pay").performClick();
        waitUntil(() -> "QQ is not installed".equals(lastToast()));
        assertEquals("8", SERVER.lastRequest("/pay/params").get("payType"));
        assertFalse(SERVER.orders.get("o3").optBoolean("paid") || page.isFinishing());
    }

    @Test
    public void exitDialogCancelsAndTheTitleMenuOpens() {
        Activity page = openOrder("o4");
        channels(page);
        // The title button opens a menu popup. Back then raises the exit dialog, whose confirm
        // finishes the page and broadcasts code -400 with the order number before event 074 is
        // recorded.
        view(page, "vivo_pay_title_right_btn").performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        page.onBackPressed();
        click(ShadowDialog.getLatestDialog(), "vivo_payment_exit_confirm");
        assertTrue(page.isFinishing());
        assertEquals("-400", lastCommand().getStringExtra("code"));
        assertEquals("o4", lastCommand().getStringExtra("orderNumber"));
        waitUntil(() -> eventRecorded("074"));
    }

    @Test
    public void orderResultPageRetriesWhilePendingAndEndsAPaidOrder() throws Exception {
        Activity page = openOrder("o5");
        // Row 0 does not go to a pay app; the page starts the query page with payChannel 1.
        choose(channels(page), 0);
        view(page, "vivo_payment_btn_pay").performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent query = shadowOf(page).getNextStartedActivity();
        assertEquals("1", query.getStringExtra("payChannel"));

        Activity result = buildFrom(query);
        // Each pass advances the main looper two seconds and waits for one more server request, so
        // the query page sends four further requests while o5 stays unpaid.
        for (int i = 0; i < 4; i++) {
            int before = SERVER.requests.size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitUntil(() -> SERVER.requests.size() > before);
        }
        waitUntil(() -> "The order is not paid yet".equals(((TextView) view(result, "vivo_payment_result_text")).getText().toString()));
        // The unpaid result hands the amount back as remindPrice.
        assertEquals("600", shadowOf(result).getResultIntent().getStringExtra("remindPrice"));

        // A second query page for the now-paid order finishes itself and broadcasts code 0, and
        // the payment page has finished as well.
        SERVER.orders.get("o5").put("paid", true);
        Activity paid = buildFrom(query);
        waitUntil(paid::isFinishing);
        assertEquals("0", lastCommand().getStringExtra("code"));
        assertTrue(page.isFinishing());
    }

    private static Activity buildFrom(Intent intent) {
        return org.robolectric.Robolectric.buildActivity(com.vivo.unionsdk.ui.HostActivity.class, intent).setup().get();
    }
}
