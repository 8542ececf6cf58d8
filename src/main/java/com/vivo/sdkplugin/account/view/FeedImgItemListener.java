/*
 * Handles the delete click of an image row, using the image info tagged on the clicked view to
 * find that row.
 */
package com.vivo.sdkplugin.account.view;

import android.view.View;

import com.vivo.sdkplugin.account.FeedImageInfo;

/**
 * The delete button of an image row: takes the image's row out of the view and tells the view's
 * listener.
 */
final class FeedImgItemListener implements View.OnClickListener {
    final FeedImgView feedImgView;

    FeedImgItemListener(FeedImgView feedImgView) {
        this.feedImgView = feedImgView;
    }

    @Override
    public final void onClick(View view) {
        FeedImageInfo info = (FeedImageInfo) view.getTag();
        // imageViews is keyed by image id, and the entry it removes is the row to take out, so the
        // clicked view's tag must be that row's FeedImageInfo.
        feedImgView.removeView((View) feedImgView.imageViews.remove(info.getId()));
        // The listener is optional, hence the null check.
        if (feedImgView.listener != null) {
            feedImgView.listener.onChanged();
        }
    }
}
