/*
 * Pairs an int id with an image Uri. Both fields are final and set once, at construction.
 */
package com.vivo.sdkplugin.account;

import android.net.Uri;

/**
 * One image attached to a feedback: its number on the page and where the picker found it.
 */
public final class FeedImageInfo {
    private final int id;
    private final Uri uri;

    public FeedImageInfo(int id, Uri uri) {
        this.id = id;
        this.uri = uri;
    }

    public int getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }
}
