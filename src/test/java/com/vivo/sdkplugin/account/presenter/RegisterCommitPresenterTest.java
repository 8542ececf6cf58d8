/*
 * Drives RegisterCommitPresenter on its inflated layout. bindData takes an account whose name is a
 * phone number, and showView(true) sends a first code and starts a 60-second countdown. Committing
 * without a code only shows a toast. A code requested again through get_verify_code_layout, once
 * typed, registers the account with the typed password and reports success through the listener.
 */
package com.vivo.sdkplugin.account.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginTestCase;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.unionsdk.ResourceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class RegisterCommitPresenterTest extends PluginTestCase {

    @Test
    public void boundAndShownItSendsACodeAndRegistersWithIt() {
        accountManager();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View panel = ResourceHelper.inflateLayout("vivo_register_commit_layout", null);
        activity.setContentView(panel);
        RegisterCommitPresenter presenter = new RegisterCommitPresenter(activity, "com.example.game", panel);
        List<Object> results = new ArrayList<>();
        // The listener field is set directly; it records the account name and the success flag of
        // each login result.
        presenter.listener = new AccountActionListener() {
            @Override
            public void hideProgress() {
            }

            @Override
            public void onLoginResult(AccountInfo userInfo, boolean success) {
                results.add(userInfo.getName());
                results.add(success);
            }
        };
        AccountInfo info = new AccountInfo();
        info.setName("13700000003");
        presenter.bindData(info);
        presenter.showView(true);
        waitUntil(() -> true);
        assertEquals("A code was sent by message to 13700000003", ((TextView) view(activity, "show_accout_label")).getText().toString());
        assertEquals("Resend in 60s", ((TextView) view(activity, "get_verify_code_start")).getText().toString());

        ((EditText) view(activity, "pwd_input")).setText("pass1234");
        view(activity, "commit_register_btn").performClick();
        // The commit is refused locally, before any request, so results stay empty.
        assertEquals("Please enter the code", lastToast());

        view(activity, "get_verify_code_layout").performClick();
        waitUntil(() -> SERVER.sentCodes.containsKey("13700000003"));
        ((EditText) view(activity, "phone_num_verify_input")).setText(SERVER.sentCodes.get("13700000003"));
        view(activity, "commit_register_btn").performClick();
        waitUntil(() -> !results.isEmpty());
        assertEquals(List.of("13700000003", true), results);
        // SERVER now holds an account whose name is the phone number and whose password is the
        // typed one.
        assertTrue(SERVER.accounts.values().stream().anyMatch(a -> "13700000003".equals(a.optString("name")) && "pass1234".equals(a.optString("pwd"))));
    }
}
