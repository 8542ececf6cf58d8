/*
 * Exactly one of its two methods runs for each request that RequestHelper sends with a callback.
 */
package com.vivo.unionsdk.net;

/**
 * Receives the outcome of a request on the main thread: the parsed entity, or the error.
 */
public interface RequestCallback {
    void onRequestSucceeded(ParsedEntity entity);

    void onRequestFailed(RequestError error);
}
