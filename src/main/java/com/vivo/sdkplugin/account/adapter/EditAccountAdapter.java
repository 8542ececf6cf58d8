/*
 * Binds a list of AccountInfo objects to rows of the vivo_sub_edit_item_view layout, showing each
 * account's display name. setItems supplies the list, and getCount reports its size. getView
 * reuses each row's EditAccountHolder through the view tag, so the lookups by resource name run
 * once per inflated row.
 */
package com.vivo.sdkplugin.account.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.unionsdk.ResourceHelper;

import java.util.ArrayList;

/**
 * 编辑账号Adapter
 */
public final class EditAccountAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to AccountInfo; it is null until setItems is called,
     * and getCount treats null as an empty list.
     */
    private ArrayList items;

    public final void setItems(ArrayList accountInfoList) {
        items = accountInfoList;
    }

    @Override
    public final int getCount() {
        ArrayList arrayList = items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup group) {
        AccountInfo accountInfo = (AccountInfo) items.get(position);
        EditAccountHolder holder = null;
        if (view == null) {
            holder = new EditAccountHolder();
            view = ResourceHelper.inflateLayout("vivo_sub_edit_item_view", group);
            holder.nickNameView = (TextView) ResourceHelper.findViewByName("subedititem_nickname", view);
            holder.editButton = (ImageView) ResourceHelper.findViewByName("subedititem_edit_btn", view);
            holder.editIcon = (ImageView) ResourceHelper.findViewByName("subedititem_edit_icon", view);
            holder.footLine = ResourceHelper.findViewByName("subedititem_foot_line", view);
            view.setTag(holder);
        } else {
            holder = (EditAccountHolder) view.getTag();
        }
        // Row 0 gets the blue icon and every later row the red one; it is set on every bind
        // because a recycled row keeps its previous drawable.
        holder.editIcon.setBackgroundResource(ResourceHelper.getResourceId(position == 0 ? "vivo_sub_icon_blue" : "vivo_sub_icon_red", "drawable"));
        // The foot line is hidden only on the last row of a list with more than one row: with 3
        // items row 2 is INVISIBLE, while with 1 item row 0 stays VISIBLE.
        holder.footLine.setVisibility(getCount() > 1 && position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.nickNameView.setText(accountInfo.getDisplayName());
        return view;
    }
}
