/*
 * Turns a successful activities answer into a pop-up. When the entity's data is a JSON object with
 * a positive actsType, every field becomes a string extra on a HostActivity Intent whose page is
 * ActivitiesLoginDialog. Failures are only logged.
 */
package com.vivo.unionsdk.settings;

import android.content.Intent;

import com.vivo.sdkplugin.activities.dialog.ActivitiesLoginDialog;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.ui.HostActivity;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Outcome of telling the activities server of a client login. When its answer names a pop-up (an
 * actsType and that type's content), the pop-up opens in the host Activity for the client, with
 * the answer's fields as its params.
 */
final class LoginNotifyCallback implements RequestCallback {
    final UnionSettings settings;
    final String clientPkgName;

    LoginNotifyCallback(UnionSettings settings, String clientPkgName) {
        this.settings = settings;
        this.clientPkgName = clientPkgName;
    }

    @Override
    public void onRequestSucceeded(ParsedEntity entity) {
        LogUtils.debug("UnionSettings", "activities told of the login, clientPkgName = " + clientPkgName);
        // No pop-up opens when the data is not a JSONObject, or when actsType is missing, zero or
        // negative; optInt reads a missing key as 0.
        if (!(entity.getData() instanceof JSONObject) || ((JSONObject) entity.getData()).optInt("actsType") <= 0) {
            return;
        }
        JSONObject popup = (JSONObject) entity.getData();
        Intent intent = new Intent(settings.context, HostActivity.class);
        Iterator keys = popup.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // optString turns numbers and booleans into text, so the page reads every field as a
            // string.
            intent.putExtra(key, popup.optString(key));
        }
        // Set after the answer's fields, so an answer key named "page" or "pkgName" cannot replace
        // these values.
        intent.putExtra("page", ActivitiesLoginDialog.class.getName());
        intent.putExtra("pkgName", clientPkgName);
        // NEW_TASK lets the start succeed from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settings.context.startActivity(intent);
    }

    @Override
    public void onRequestFailed(RequestError error) {
        LogUtils.warn("UnionSettings", "activities login notice failed, code = " + error.getCode());
    }
}
