/*
 * Binds a list of ChannelItem objects to ListView rows, each with a checkable name and a free-pay
 * box. No selection is stored here: the chosen row is worked out again from the items' selected
 * flags each time, and the free-pay box writes straight into its item. The list is held by
 * reference, so anyone else holding it sees the same flags. A tap on a name passes the list and
 * the row position to PayHelper.setSelectedPosition, then redraws every row so the checks follow.
 */
package com.vivo.sdkplugin.payment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import com.vivo.sdkplugin.payment.model.ChannelItem;
import com.vivo.sdkplugin.payment.util.PayHelper;
import com.vivo.unionsdk.ResourceHelper;

import java.util.ArrayList;

/**
 * The pay channels of a payment page, one checkable row each; a tap chooses the row's channel.
 * pageType is the page's type, as BasePage.getPageType gives it: on the channel page (1), the
 * row of pay type 1 has a free-pay box.
 */
public final class ChannelAdapter extends BaseAdapter {
    /**
     * Every read casts its entries to ChannelItem, so the list must hold nothing else.
     */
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
        // Scans from the top, so the lowest flagged index wins; flags [false, true, true] give 1.
        for (int i = 0; i < channels.size(); i++) {
            if (((ChannelItem) channels.get(i)).isSelected()) {
                return i;
            }
        }
        // Also returned for an empty list, so callers may index with it only when the list has
        // items.
        return 0;
    }

    /**
     * Whether free pay is chosen on the chosen channel.
     */
    public boolean isFreePayChecked() {
        // The empty check must come first, because get(0) on an empty list would throw.
        return !channels.isEmpty() && ((ChannelItem) channels.get(getSelectedPosition())).isFreePayChecked();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may be reused, so every view state below is set on each call and not only
        // on first inflation.
        View row = convertView != null ? convertView : ResourceHelper.inflate("vivo_payment_channel_item", parent);
        CheckedTextView name = (CheckedTextView) ResourceHelper.findViewByName("vivo_payment_channel_name", row);
        CheckBox freePay = (CheckBox) ResourceHelper.findViewByName("vivo_payment_channel_free_pay", row);
        ChannelItem item = (ChannelItem) channels.get(position);
        name.setText(item.getName());
        name.setChecked(position == getSelectedPosition());
        name.setOnClickListener(v -> {
            // notifyDataSetChanged rebinds all rows, which clears the old check.
            PayHelper.setSelectedPosition(channels, position);
            notifyDataSetChanged();
        });
        freePay.setVisibility(pageType == 1 && item.getPayType() == 1 ? View.VISIBLE : View.GONE);
        // The listener is removed before setChecked, so that on a recycled row the previous item's
        // listener does not receive this item's state.
        freePay.setOnCheckedChangeListener(null);
        freePay.setChecked(item.isFreePayChecked());
        freePay.setOnCheckedChangeListener((box, checked) -> item.setFreePayChecked(checked));
        return row;
    }
}
