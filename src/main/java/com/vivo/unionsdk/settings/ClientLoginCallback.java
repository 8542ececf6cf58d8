/*
 * Logs whether the server took a client's login report, naming the package; it neither retries nor
 * tells the client.
 */
package com.vivo.unionsdk.settings;

import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Outcome of telling the server that a client logged in; only logged.
 */
final class ClientLoginCallback implements RequestCallback {
    final String clientPkgName;

    ClientLoginCallback(UnionSettings settings, String clientPkgName) {
        this.clientPkgName = clientPkgName;
    }

    @Override
    public void onRequestSucceeded(ParsedEntity entity) {
        LogUtils.debug("UnionSettings", "client login reported, clientPkgName = " + clientPkgName);
    }

    @Override
    public void onRequestFailed(RequestError error) {
        // Only the code is logged here; RequestHelper has already logged the URL and message on
        // its worker thread.
        LogUtils.warn("UnionSettings", "client login report failed, clientPkgName = " + clientPkgName + ", code = " + error.getCode());
    }
}
