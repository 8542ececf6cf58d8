/*
 * A LinearLayout that holds one inflated item view per feedback image, remembers each view under
 * its image id and notifies an optional change listener whenever an image is added.
 */
package com.vivo.sdkplugin.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.account.FeedImageInfo;
import com.vivo.sdkplugin.account.presenter.FeedImgItem;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ResUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedImgView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Keyed by image id, so adding a second image with the same id replaces the map entry while
     * both views stay in the layout.
     */
    Map imageViews;
    FeedImgChangeListener listener;

    public FeedImgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init();
    }

    public FeedImgView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Both constructors share this, so the map and the inflater exist before any addImage call.
     */
    private void init() {
        this.imageViews = new HashMap();
        this.inflater = LayoutInflater.from(this.context);
    }

    public final void addImage(FeedImageInfo feedImageInfo) {
        FeedImgChangeListener currentListener;
        View inflate = this.inflater.inflate(ResUtil.getIdentifier("vivo_feed_back_image_item", "layout"), null);
        FeedImgItem imageItem = new FeedImgItem(inflate);
        imageItem.bind(feedImageInfo);
        imageItem.setListener(new FeedImgItemListener(this));
        View itemView = imageItem.getView();
        LogUtil.debug("FeedImgView", "width: " + itemView.getWidth() + " height: " + itemView.getHeight());
        addView(itemView);
        this.imageViews.put(feedImageInfo.getId(), itemView);
        // This fires after the view is added and recorded, so the listener sees the new child. A
        // null listener is skipped.
        currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onChanged();
        }
    }

    public final void setListener(FeedImgChangeListener listener) {
        this.listener = listener;
    }
}
