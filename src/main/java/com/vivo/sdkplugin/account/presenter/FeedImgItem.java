/*
 * Shows one attached image with its delete button. onBind reads the image through the content
 * resolver and tags both views with the bound info, so one shared click listener can tell which
 * image a press belongs to.
 */
package com.vivo.sdkplugin.account.presenter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.union.apps.base.BasePanel;
import com.vivo.sdkplugin.account.FeedImageInfo;
import com.vivo.unionsdk.LogUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * One row of a FeedImgView: the attached image, read from its address, and its delete button. The row and the button
 * carry the bound FeedImageInfo as their tag.
 */
public final class FeedImgItem extends BasePanel {
    private ImageView imageView;
    private View deleteButton;

    public FeedImgItem(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        imageView = (ImageView) findView("vivo_feed_back_image");
        deleteButton = findView("vivo_feed_back_image_delete");
    }

    @Override
    public void onBind(Object data) {
        FeedImageInfo info = (FeedImageInfo) data;
        // Try-with-resources closes the stream; an unreadable address is only logged, and the tags
        // below are still set so the row can still be deleted.
        try (InputStream in = context.getContentResolver().openInputStream(info.getUri())) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            LogUtils.warn("FeedImgItem", "onBind, cannot read " + info.getUri() + ": " + e);
        }
        view.setTag(info);
        deleteButton.setTag(info);
    }

    public void setListener(View.OnClickListener listener) {
        // Only the delete button gets the listener, and initView must have run first.
        deleteButton.setOnClickListener(listener);
    }

    public View getView() {
        return view;
    }
}
