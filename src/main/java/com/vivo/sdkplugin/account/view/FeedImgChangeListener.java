/*
 * Lets the holder of a FeedImgView react to its images changing, with no details passed.
 */
package com.vivo.sdkplugin.account.view;

/**
 * Told after an image was added to or removed from a FeedImgView.
 */
public interface FeedImgChangeListener {
    void onChanged();
}
