/*
 * Tests the sub-account page, whose layout switches between list, add, edit, edit_commit and tips
 * panels. Each test gets a new main account under a random openid, stored on the fake server and
 * in the manager. sub adds child records whose openid is the main id followed by the nickname and
 * whose parentopenid names the main account. open() starts the page for that account and waits
 * until the layout is shown, because the accounts load asynchronously. Row contents are read by
 * having the list adapter build each row view.
 */
package com.vivo.sdkplugin.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.adapter.SubAccountAdapter;
import com.vivo.unionsdk.ResourceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SubAccountActivityTest extends PluginTestCase {
    private static final String PKG = "com.example.game";
    private String mainId;
    private AccountInfo main;

    @Before
    public void setUp() throws Exception {
        // A random id keeps this test's main and sub records apart from any others already in
        // SERVER.
        mainId = "sm-" + UUID.randomUUID();
        main = account(mainId);
        SERVER.accounts.put(mainId, main.toJson());
        accountManager().saveUserInfo(main);
    }

    /**
     * The values are key/value pairs taken in order, so an odd count throws at values[i + 1];
     * every sub gets authtoken "at", and the return value is its openid, e.g. mainId + "alt".
     */
    private String sub(String nickname, String... values) throws Exception {
        JSONObject sub = new JSONObject().put("openid", mainId + nickname).put("parentopenid", mainId).put("nickname", nickname);
        for (int i = 0; i < values.length; i += 2) {
            sub.put(values[i], values[i + 1]);
        }
        SERVER.accounts.put(mainId + nickname, sub.put("authtoken", "at"));
        return mainId + nickname;
    }

    private Activity open() {
        Activity page = openPage("com.vivo.sdkplugin.account.ui.SubAccountActivity", PKG, "openId", mainId);
        waitUntil(() -> view(page, "vivo_sub_account_layout").isShown());
        return page;
    }

    /** The panel showing: list, add, edit, edit_commit or tips. */
    private static String panel(Activity page) {
        for (String name : new String[]{"list", "add", "edit", "edit_commit", "tips"}) {
            if (view(page, "vivo_sub_account_" + name + "_layout").isShown()) {
                return name;
            }
        }
        return null;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading laid-out children, so any
        // position can be read.
        return list.getAdapter().getView(position, null, list);
    }

    private static View in(View parent, String name) {
        return parent.findViewById(ResourceHelper.getIdentifier(name, "id"));
    }

    private static String text(View parent, String name) {
        return ((TextView) in(parent, name)).getText().toString();
    }

    private static List<String> names(ListView list, String name) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            View add = in(row, "vivo_sub_foot_layout");
            // The add row is the one whose footer is visible and is recorded as "+"; other rows
            // give the text of the named view.
            names.add(add != null && add.getVisibility() == View.VISIBLE ? "+" : text(row, name));
        }
        return names;
    }

    @Test
    public void listShowsEachAccountAndTheAddRowUnderTheLimit() throws Exception {
        sub("alt", "logintime", "1700000000000", "rolename", "Mage", "rolelevel", "30");
        Activity page = open();
        assertEquals("name-" + mainId, ((TextView) view(page, "sublist_account_name")).getText().toString());
        ListView list = view(page, "vivo_sub_account_listview");
        // The main account comes first, then the subs, then the add row.
        assertEquals(List.of("name-" + mainId, "alt", "+"), names(list, "sub_account_id"));
        View alt = row(list, 1);
        // The expected time is formatted with the same pattern in the local time zone, so the
        // check holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(1700000000000L), text(alt, "loginmsg"));
        assertEquals("Mage 30", text(alt, "sub_account_role") + " " + text(alt, "sub_account_level"));
        // An account with no login time or role shows placeholder texts.
        assertEquals("Never used No role yet", text(row(list, 0), "loginmsg") + " " + text(row(list, 0), "sub_account_role"));

        sub("b");
        sub("c");
        sub("d");
        // Three more subs make five accounts, the main plus four subs; notifying the login state
        // reloads the list, and at five the add row is gone.
        accountManager().notifyLoginState(true);
        waitUntil(() -> list.getAdapter().getCount() == 5 && view(page, "vivo_sub_account_layout").isShown());
        assertFalse(names(list, "sub_account_id").contains("+"));

        // Opened without an openId, the page still shows its layout but with an empty list.
        Activity none = openPage("com.vivo.sdkplugin.account.ui.SubAccountActivity", PKG);
        assertTrue(view(none, "vivo_sub_account_layout").isShown());
        assertEquals(0, ((ListView) view(none, "vivo_sub_account_listview")).getAdapter().getCount());
        SubAccountAdapter empty = new SubAccountAdapter();
        // An adapter given zero accounts and a limit of five still has one row, the add row.
        empty.setAccountCount(0, 5);
        assertEquals(1, empty.getCount());
    }

    @Test
    public void addCreatesASubAccountOrGivesATemporaryAccountTheDialog() {
        Activity page = open();
        ListView list = view(page, "vivo_sub_account_listview");
        // With no subs, row 1 is the add row.
        in(row(list, 1), "vivo_sub_add_view").performClick();
        assertEquals("add", panel(page));
        EditText name = view(page, "vivo_sub_add_name_input");
        assertEquals("Sub-account 1", name.getText().toString());
        name.setText("helper");
        view(page, "vivo_sub_add_commit_btn").performClick();
        waitUntil(() -> list.getAdapter().getCount() == 3 && "list".equals(panel(page)));
        assertEquals(List.of("name-" + mainId, "helper", "+"), names(list, "sub_account_id"));

        // With the main account marked as a visitor, tapping add shows the upgrade dialog and
        // hides the page layout instead of opening the add panel.
        main.setVisitor(true);
        in(row(list, 2), "vivo_sub_add_view").performClick();
        assertEquals("Upgrade your temporary account to keep your progress?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getIdentifier("temp_update_title", "id"))).getText().toString());
        assertFalse(view(page, "vivo_sub_account_layout").isShown());
    }

    @Test
    public void renamingOnTheEditCommitPanelReachesTheStandInAndTheList() throws Exception {
        String old = sub("old");
        Activity page = open();
        view(page, "sublist_edit_sub").performClick();
        ListView edit = view(page, "vivo_sub_edit_listview");
        assertEquals(List.of("name-" + mainId, "old"), names(edit, "subedititem_nickname"));
        // Position 1 is the "old" sub; clicking it opens edit_commit with its nickname prefilled.
        edit.performItemClick(null, 1, 1);
        assertEquals("edit_commit", panel(page));
        EditText name = view(page, "vivo_sub_edit_name_input");
        assertEquals("old", name.getText().toString());
        name.setText("renamed");
        view(page, "vivo_sub_edit_commit_btn").performClick();
        ListView list = view(page, "vivo_sub_account_listview");
        // The rename must reach both the list and the server record.
        waitUntil(() -> "list".equals(panel(page)) && names(list, "sub_account_id").contains("renamed"));
        assertEquals("renamed", SERVER.accounts.get(old).optString("nickname"));
    }

    @Test
    public void choosingAnAccountLogsItInAfterTheSwitchDialogUnlessCanceled() throws Exception {
        String alt = sub("alt", "name", "13800001111");
        sub("beta", "name", "13800002222");
        Activity page = open();
        ListView list = view(page, "vivo_sub_account_listview");
        // Rows 1 and 2 hold the two subs in some order, so 3 - altRow is the other one: altRow 1
        // gives 2.
        int altRow = names(list, "sub_account_id").indexOf("alt");
        // Broadcast count before the switches, used below to show that canceled switches broadcast
        // nothing.
        int commands = shadowOf(app).getBroadcastIntents().size();
        // Two switches canceled within one delay: neither logs in
        for (int row : new int[]{altRow, 3 - altRow}) {
            list.performItemClick(null, row, row);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog shows the masked phone name, a slash and the nickname: 13800001111 with
            // alt gives 138****1111/alt.
            assertEquals("Logging in as 138****" + (row == altRow ? "1111/alt" : "2222/beta"),
                    text(dialog.getWindow().getDecorView(), "vivo_switch_account_text"));
            in(dialog.getWindow().getDecorView(), "vivo_switch_account_cancel_btn").performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(page.isFinishing());
        assertEquals(commands, shadowOf(app).getBroadcastIntents().size());
        assertTrue(view(page, "vivo_sub_account_layout").isShown());

        // Without a cancel, the switch completes within two seconds: the page finishes and
        // broadcasts login for alt.
        list.performItemClick(null, altRow, altRow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.isFinishing());
        assertEquals(alt, accountManager().getClientUserInfo(PKG).getOpenId());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("login", sent.get(sent.size() - 1).getStringExtra("command"));
        assertEquals(alt, sent.get(sent.size() - 1).getStringExtra("openid"));
    }

    @Test
    public void tipsOpenAndCloseAndBackMovesBetweenStates() {
        Activity page = open();
        ListView list = view(page, "vivo_sub_account_listview");
        in(row(list, 1), "vivo_sub_list_tip_img").performClick();
        assertEquals("tips", panel(page));
        view(page, "vivo_sub_account_tip_cancel").performClick();
        assertEquals("list", panel(page));

        view(page, "sublist_edit_sub").performClick();
        ((ListView) view(page, "vivo_sub_edit_listview")).performItemClick(null, 0, 0);
        page.onBackPressed();
        assertEquals("edit", panel(page));
        page.onBackPressed();
        assertEquals("list", panel(page));
        in(row(list, 1), "vivo_sub_add_view").performClick();
        page.onBackPressed();
        // Back from the add panel reaches the list only after a wait, unlike the other back steps.
        waitUntil(() -> "list".equals(panel(page)));
        // Back from the list finishes the page and broadcasts loginCancel.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("loginCancel", sent.get(sent.size() - 1).getStringExtra("command"));
    }
}
