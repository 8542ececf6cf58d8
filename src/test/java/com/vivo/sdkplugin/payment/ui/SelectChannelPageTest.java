/*
 * Tests the channel selection page and the recharge page, each hosted in a HostActivity chosen by
 * its page extra. For an order, the payment page is opened first so the channel manager holds the
 * client's channels. The selection page then lists those channels and submits through the chosen
 * one; on resuming from a pay app it detects the order once and starts a query. In recharge mode
 * the selection page loads its own channel list from the server. The recharge page validates the
 * amount, requests pay parameters and fills the amount back from the query page's result.
 */
package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.payment.ChannelManager;
import com.vivo.sdkplugin.payment.adapter.ChannelAdapter;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.ui.HostActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

public class SelectChannelPageTest extends PluginTestCase {
    private static final String PKG = "com.example.game";
    private static final String SELECT = "com.vivo.sdkplugin.payment.ui.SelectChannelPage";
    private static final String RECHARGE = "com.vivo.sdkplugin.payment.ui.RechargePage";
    /**
     * These extras put the selection page in recharge mode for order r1. The recharge test opens
     * the selection page with them before the recharge page, whose payment then targets r1.
     */
    private static final String[] RECHARGE_ORDER = {"isRecharge", "1", "appId", "app1", "uid", "u1", "token", "t1", "signKey", "k1",
            "rechargeOrderNumber", "r1"};

    /** The payment page loads the order's channels, where the channel page finds them. */
    private void loadOrder(String orderNumber, String payMode) {
        // Only the channels left in the channel manager matter here; the payment activity is not
        // touched again.
        openPage("com.vivo.sdkplugin.payment.ui.OnlinePaymentActivity", PKG, "appId", "app1", "orderNumber", orderNumber,
                "orderAmount", "6.00", "uid", "u1", "payMode", payMode);
        waitUntil(() -> !ChannelManager.getInstance().getChannels(app, PKG).isEmpty());
    }

    /**
     * Returns the controller rather than the activity, so a test can drive pause and resume.
     * params alternate extra names and values, as in open(SELECT, "mPayPosition", "1").
     */
    private ActivityController<HostActivity> open(String page, String... params) {
        Intent intent = new Intent(app, HostActivity.class).putExtra("page", page).putExtra("pkgName", PKG);
        for (int i = 0; i < params.length; i += 2) {
            intent.putExtra(params[i], params[i + 1]);
        }
        return Robolectric.buildActivity(HostActivity.class, intent).setup();
    }

    /**
     * Expects at least one broadcast; with none, get(-1) throws.
     */
    private String lastCommandCode() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getStringExtra("code");
    }

    /**
     * Consumes the next started activity and returns its page extra, or null when nothing was
     * started.
     */
    private static String nextPage(Activity page) {
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("page");
    }

    private static void choose(Activity page, int position) {
        ListView list = view(page, "vivo_payment_channel_list");
        View row = list.getAdapter().getView(position, null, list);
        ResourceHelper.findViewByName("vivo_payment_channel_name", row).performClick();
    }

    /**
     * Builds the requested query page and steps the main looper two seconds at a time until its
     * progress view hides. It then delivers that page's result to the waiting page and reads the
     * amount field the result filled.
     */
    private static String backFromQuery(Activity page, ShadowActivity.IntentForResult query) {
        Activity result = Robolectric.buildActivity(HostActivity.class, query.intent).setup().get();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return !view(result, "vivo_payment_result_progress").isShown();
        });
        shadowOf(page).receiveResult(query.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        return ((TextView) view(page, "vivo_payment_recharge_amount")).getText().toString();
    }

    @Test
    public void channelChoiceRoutesTheSubmitAndDetectsAfterAPayApp() throws Exception {
        // One extra card channel raises the count from three to four; the finally block empties
        // the list again so other tests see three.
        SERVER.channelInfo.put("extraChannels", new JSONArray().put(new JSONObject().put("payType", 4).put("name", "Card")));
        try {
            loadOrder("s1", "0");
            ActivityController<HostActivity> controller = open(SELECT, "mPayPosition", "1");
            Activity page = controller.get();
            ChannelAdapter adapter = (ChannelAdapter) ((ListView) view(page, "vivo_payment_channel_list")).getAdapter();
            assertEquals(4, adapter.getCount());
            // mPayPosition 1 preselects the second row, and the button shows the order amount
            // 6.00.
            assertEquals(1, adapter.getSelectedPosition());
            assertEquals("Pay ¥6.00", ((TextView) view(page, "vivo_payment_btn_submit")).getText().toString());
            view(page, "vivo_payment_btn_submit").performClick();
            waitUntil(() -> "WeChat is not installed".equals(lastToast()));
            assertEquals("7", SERVER.lastRequest("/pay/params").get("payType"));

            // Back from the pay app: one detect behind its dialog; the order is unpaid, so it is queried
            controller.pause().resume();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitUntil(() -> "com.vivo.sdkplugin.payment.ui.PaymentController".equals(nextPage(page)));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("s1", SERVER.lastRequest("/pay/detect").get("orderNumber"));
            // A second return must send no further detect, so the count below stays at one.
            controller.pause().resume();
            waitUntil(() -> true);
            synchronized (SERVER.requests) {
                assertEquals(1, SERVER.requests.stream().filter(r -> "/pay/detect".equals(r.get("path"))).count());
            }

            // Drains the remaining started activities, so the null check after the card submit
            // sees only what that submit started.
            while (nextPage(page) != null) {
                continue;
            }
            // Row 3 is the extra card channel; submitting through it starts no page.
            choose(page, 3);
            view(page, "vivo_payment_btn_submit").performClick();
            assertNull(nextPage(page));

            // With payMode 1, submit hands over to the recharge page with the chosen pay type and
            // closes the selection page.
            loadOrder("s2", "1");
            Activity other = open(SELECT, "mPayPosition", "1").get();
            view(other, "vivo_payment_btn_submit").performClick();
            Intent next = shadowOf(other).getNextStartedActivity();
            assertEquals(RECHARGE, next.getStringExtra("page"));
            assertEquals("7", next.getStringExtra("mPayType"));
            assertTrue(other.isFinishing());
        } finally {
            SERVER.channelInfo.put("extraChannels", new JSONArray());
        }
    }

    @Test
    public void rechargeLoadsItsChannelsRetriesAndBackTellsTheClient() {
        // In recharge mode the list comes from the server. A down server shows the retry layout
        // with the HTTP status, and a retry enables submit with three channels and a request that
        // carries yid.
        SERVER.down = true;
        Activity page = open(SELECT, RECHARGE_ORDER).get();
        waitUntil(() -> view(page, "vivo_payment_channel_retry_layout").isShown());
        assertEquals("HTTP 503", ((TextView) view(page, "vivo_payment_error_text")).getText().toString());
        SERVER.down = false;
        view(page, "vivo_payment_channel_retry_layout").performClick();
        waitUntil(() -> view(page, "vivo_payment_btn_submit").isEnabled());
        assertEquals(3, ((ListView) view(page, "vivo_payment_channel_list")).getAdapter().getCount());
        assertNotNull(SERVER.lastRequest("/pay/channelList").get("yid"));
        // Backing out of a recharge broadcasts code -1 to the client.
        page.onBackPressed();
        assertEquals("-1", lastCommandCode());
    }

    @Test
    public void titleMenuOpensFeedbackAndFreePayWhoseResultClosesThePage() {
        loadOrder("s3", "1");
        Activity page = open(SELECT, "mPayPosition", "0").get();
        // The menu's feedback entry starts the feedback page. Its free-pay entry starts the
        // settings page for result with request code 101, and a signed result finishes this page
        // and passes isSign on.
        view(page, "vivo_pay_title_right_btn").performClick();
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        ResourceHelper.findViewByName("vivo_feedback_btn", menu).performClick();
        assertEquals("com.vivo.sdkplugin.account.ui.UserFeedBackActivity", nextPage(page));
        ResourceHelper.findViewByName("vivo_free_payment_btn", menu).performClick();
        ShadowActivity.IntentForResult freePay = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(101, freePay.requestCode);
        assertEquals("com.vivo.sdkplugin.payment.ui.FreePaySettingsActivity", freePay.intent.getStringExtra("page"));
        shadowOf(page).receiveResult(freePay.intent, Activity.RESULT_OK, new Intent().putExtra("isSign", true));
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isSign", false));
    }

    @Test
    public void rechargeAmountIsCheckedThenPaid() {
        open(SELECT, RECHARGE_ORDER);
        Activity page = open(RECHARGE, "mPayType", "2", "isSign", "2").get();
        EditText amount = view(page, "vivo_payment_recharge_amount");
        GridView grid = view(page, "vivo_payment_recharge_amount_grid_view");
        // Clicking the first grid cell fills the field with 10.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("10", amount.getText().toString());
        // With mPayType 2, an empty amount and 0 get the generic prompt and 0.5 gets the 1-yuan
        // card minimum. None of the three reaches the server.
        for (String typed : new String[]{"", "0", "0.5"}) {
            amount.setText(typed);
            view(page, "vivo_payment_btn_submit").performClick();
            assertEquals(typed.equals("0.5") ? "A bank card pays 1 yuan or more" : "Please enter an amount", lastToast());
        }
        assertNull(SERVER.lastRequest("/pay/params"));
        amount.setText("10");
        view(page, "vivo_payment_btn_submit").performClick();
        waitUntil(() -> SERVER.lastRequest("/pay/params") != null);
        // The amount is sent in hundredths, so 10 becomes 1000.
        assertEquals("1000", SERVER.lastRequest("/pay/params").get("payAmount"));
        assertFalse(SERVER.orders.get("r1").optBoolean("paid"));
        // Unpaid, so the order is queried: back from it, its answer fills the amount; with the server down it stays
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult query = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("10.00", backFromQuery(page, query));
        SERVER.down = true;
        amount.setText("7");
        // The same query intent is reused, so this pass builds a fresh query page from it.
        assertEquals("7", backFromQuery(page, query));
        SERVER.down = false;
        // Backing out of the recharge page records an amount_cancel event.
        page.onBackPressed();
        waitUntil(() -> recordedEvents().stream().anyMatch(e -> e.contains("amount_cancel")));

        Activity qq = open(RECHARGE, "mPayType", "8", "isSign", "2").get();
        ((EditText) view(qq, "vivo_payment_recharge_amount")).setText("6");
        // Submit disables the button while waiting and enables it again after the missing-app
        // answer.
        view(qq, "vivo_payment_btn_submit").performClick();
        assertFalse(view(qq, "vivo_payment_btn_submit").isEnabled());
        waitUntil(() -> "QQ is not installed".equals(lastToast()));
        assertTrue(view(qq, "vivo_payment_btn_submit").isEnabled());
    }
}
