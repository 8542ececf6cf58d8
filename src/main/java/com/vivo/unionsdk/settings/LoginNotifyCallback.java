package com.vivo.unionsdk.settings;

import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Outcome of telling the activities server of a client login; only logged.
 */
final class LoginNotifyCallback implements RequestCallback {

    LoginNotifyCallback(UnionSettings settings) {
    }

    @Override
    public void onRequestSucceeded(ParsedEntity entity) {
        LogUtils.debug("UnionSettings", "activities told of the login");
    }

    @Override
    public void onRequestFailed(RequestError error) {
        LogUtils.warn("UnionSettings", "activities login notice failed, code = " + error.getCode());
    }
}
