/*
 * Checks the real-name form. The page validates the name and the resident ID locally and sends
 * nothing until both pass. It then posts them with the account's token, finishing with RESULT_OK
 * on success and staying open with the server's message on refusal. The account comes either from
 * the logged-in client or from the alreadyLogin, openid and vivotoken extras.
 */
package com.vivo.sdkplugin.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.account.AccountInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class RealNameInfoPageTest extends PluginTestCase {
    private static final String PKG = "com.example.game";
    private static final String PAGE = "com.vivo.sdkplugin.payment.ui.RealNameInfoPage";
    private static final String ID_ERROR = "Please enter a valid resident ID number";

    private static void submit(Activity page, String name, String idCard) {
        ((EditText) view(page, "vivo_real_name_input")).setText(name);
        ((EditText) view(page, "vivo_id_card_input")).setText(idCard);
        view(page, "vivo_real_name_submit").performClick();
    }

    @Test
    public void checksNameAndIdThenSendsThemWithTheClientAccount() throws Exception {
        SERVER.accounts.put("r1", new JSONObject().put("openid", "r1").put("vivotoken", "vt-r1"));
        AccountInfo info = account("r1");
        info.setVivoToken("vt-r1");
        accountManager().loginClient(PKG, info);
        Activity page = openPage(PAGE, PKG);
        // A Latin-letter name is refused with the name message, even though the ID is the one
        // accepted later.
        submit(page, "Li Lei", "11010519491231002X");
        assertEquals("Please enter your name in 2 to 20 Chinese characters", lastToast());
        // The first seventeen characters match the accepted ID but the last one differs, so the ID
        // is refused.
        submit(page, "李雷", "110105194912310021");
        assertEquals(ID_ERROR, lastToast());
        // Right check digit, but there is no 30 February.
        submit(page, "李雷", "110105194902300012");
        assertEquals(ID_ERROR, lastToast());
        // Nothing was sent: the loading dialog shows before every request.
        assertNull(ShadowDialog.getLatestDialog());

        // The padding around the name is trimmed and the trailing X is sent in lower case, as the
        // asserts below show.
        submit(page, " 李雷 ", "11010519491231002X");
        waitUntil(page::isFinishing);
        Map<String, String> sent = SERVER.lastRequest("/account/realName");
        assertEquals("vt-r1", sent.get("vivotoken"));
        assertEquals("李雷", sent.get("realName"));
        assertEquals("11010519491231002x", sent.get("idCard"));
        assertEquals("Real name recorded: 李雷", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void aRefusalFromTheServerShowsItsMessageAndKeepsThePage() {
        // No client is logged in here: the account is taken from the extras, and the server
        // refuses the old token.
        Activity page = openPage(PAGE, PKG, "alreadyLogin", "1", "openid", "r2", "vivotoken", "vt-old");
        submit(page, "韩梅梅", "11010519491231002X");
        waitUntil(() -> "vivotoken invalid".equals(lastToast()));
        assertEquals("r2", SERVER.lastRequest("/account/realName").get("openid"));
        assertFalse(page.isFinishing());
    }
}
