/*
 * Turns the answer to a real-name check into what the user sees, reaching the page through the
 * submit listener that sent the request. Both outcomes dismiss the page's loading dialog before
 * anything else.
 */
package com.vivo.sdkplugin.payment.ui;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

import org.json.JSONObject;

/**
 * Outcome of the real-name check: once passed, the server's tips show and the page closes with
 * RESULT_OK; a refusal shows its message and leaves the form as it was.
 */
final class RealNameResponseCallback implements RequestCallback {
    final RealNameSubmitListener listener;

    RealNameResponseCallback(RealNameSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRequestSucceeded(ParsedEntity entity) {
        RealNameInfoPage page = listener.page;
        page.dismissLoadingDialog();
        // Data that is missing or not an object becomes an empty object, so optString gives "" and
        // the toast is blank rather than failing.
        JSONObject data = entity.getData() instanceof JSONObject ? (JSONObject) entity.getData() : new JSONObject();
        Toast.makeText(page.activity, data.optString("tips"), Toast.LENGTH_SHORT).show();
        // Set before finish so that this is the result the caller receives.
        page.activity.setResult(Activity.RESULT_OK);
        page.activity.finish();
    }

    @Override
    public final void onRequestFailed(RequestError error) {
        listener.page.dismissLoadingDialog();
        // The page stays open with the typed name and ID, so the user can correct them and submit
        // again.
        Toast.makeText(listener.page.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
