/*
 * Shows the real-name form and wires its submit button to RealNameSubmitListener, which works with
 * the page's inputs and loading dialog. RealNameResponseCallback calls dismissLoadingDialog on
 * either outcome of the check.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.widget.EditText;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.ui.LoadingDialog;

import java.util.Map;

/**
 * The real-name check: the user's name and resident ID, sent with the account's openid and
 * token. A caller that is logged in passes "alreadyLogin" "1" with "openid" and "vivotoken";
 * otherwise the client's stored account is used.
 */
public final class RealNameInfoPage extends BasePage {
    EditText nameInput;
    EditText idCardInput;
    String realName;
    String idCard;
    LoadingDialog loadingDialog;

    public RealNameInfoPage(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public final void onCreate() {
        // The base setup runs first, before this page sets its own layout.
        super.onCreate();
        setContentView("vivo_real_name_info_layout");
        nameInput = (EditText) findViewByName("vivo_real_name_input");
        idCardInput = (EditText) findViewByName("vivo_id_card_input");
        // Wired only after both inputs are found, so a click always sees them.
        findViewByName("vivo_real_name_submit").setOnClickListener(new RealNameSubmitListener(this));
    }

    void dismissLoadingDialog() {
        // Does nothing when no dialog exists or the activity is already finishing, so an answer
        // that comes after the user left does not touch a closing window.
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }
    }
}
