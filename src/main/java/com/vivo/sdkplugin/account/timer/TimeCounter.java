/*
 * An immutable record that pairs the openId and type keying a countdown with that countdown's
 * callback.
 */
package com.vivo.sdkplugin.account.timer;

/**
 * One entry of TimeCountManager: the countdown kept for an openid and type.
 */
final class TimeCounter {
    private final String openId;
    /**
     * The type tells apart countdowns of the same openId.
     */
    private final int type;
    private final TimeCountListener callback;

    TimeCounter(TimeCountManager manager, String openId, int type, TimeCountListener callback) {
        this.openId = openId;
        this.type = type;
        this.callback = callback;
    }

    String getOpenId() {
        return openId;
    }

    int getType() {
        return type;
    }

    TimeCountListener getCallback() {
        return callback;
    }
}
