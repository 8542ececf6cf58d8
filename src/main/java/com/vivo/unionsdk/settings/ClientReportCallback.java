/*
 * Logs the outcome of the client report: success ignores the entity, and failure keeps only the
 * code.
 */
package com.vivo.unionsdk.settings;

import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.net.RequestCallback;
import com.vivo.unionsdk.net.RequestError;

/**
 * Outcome of the client report sent at login; only logged.
 */
final class ClientReportCallback implements RequestCallback {

    ClientReportCallback(UnionSettings settings) {
    }

    @Override
    public void onRequestSucceeded(ParsedEntity entity) {
        LogUtils.debug("UnionSettings", "client report sent");
    }

    @Override
    public void onRequestFailed(RequestError error) {
        // The fuller failure line, with URL and message, is logged by RequestHelper before this
        // runs.
        LogUtils.warn("UnionSettings", "client report failed, code = " + error.getCode());
    }
}
