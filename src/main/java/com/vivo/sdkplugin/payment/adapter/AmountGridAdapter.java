/*
 * Grid adapter over a fixed array of amount strings, with one TextView cell per entry.
 */
package com.vivo.sdkplugin.payment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceHelper;

/**
 * The recharge amounts on offer, one cell each, as the options read.
 */
public final class AmountGridAdapter extends BaseAdapter {
    /**
     * Kept as given; the grid shows the amounts in array order, and item ids are their positions.
     */
    private final String[] amounts;

    public AmountGridAdapter(String[] amounts) {
        this.amounts = amounts;
    }

    @Override
    public int getCount() {
        return amounts.length;
    }

    @Override
    public Object getItem(int position) {
        return amounts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its text changes; otherwise a new one is inflated,
        // and its root must be a TextView or the cast fails.
        TextView cell = (TextView) (convertView != null ? convertView : ResourceHelper.inflate("vivo_payment_amount_item", parent));
        cell.setText(amounts[position]);
        return cell;
    }
}
