package com.vivo.sdkplugin.payment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.vivo.sdkplugin.payment.model.ChannelItem;
import com.vivo.sdkplugin.payment.util.PayHelper;
import com.vivo.unionsdk.ResourceHelper;

import java.util.ArrayList;

/**
 * The pay channels of a payment page, one checkable row each; a tap chooses the row's channel.
 * pageType is the page's type, as BasePage.getPageType gives it.
 */
public final class ChannelAdapter extends BaseAdapter {
    private final ArrayList channels;
    private final int pageType;

    public ChannelAdapter(ArrayList channels, int pageType) {
        this.channels = channels;
        this.pageType = pageType;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The first channel marked as chosen; the first channel when none is.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < channels.size(); i++) {
            if (((ChannelItem) channels.get(i)).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView : ResourceHelper.inflate("vivo_payment_channel_item", parent));
        ChannelItem item = (ChannelItem) channels.get(position);
        row.setText(item.getName());
        row.setChecked(position == getSelectedPosition());
        row.setOnClickListener(v -> {
            PayHelper.setSelectedPosition(channels, position);
            notifyDataSetChanged();
        });
        return row;
    }
}
