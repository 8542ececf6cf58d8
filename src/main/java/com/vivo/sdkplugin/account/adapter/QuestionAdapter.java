/*
 * Shows a list of plain strings, one per row of the vivo_bind_questions_list_item_view layout.
 * setItems supplies the list. getView inflates a row only when no recycled view is given, and
 * caches its TextView in a QuestionHolder stored as the view's tag.
 */
package com.vivo.sdkplugin.account.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vivo.unionsdk.ResourceHelper;

import java.util.ArrayList;

/**
 * 密保问题Adapter
 */
public final class QuestionAdapter extends BaseAdapter {
    /**
     * Elements are cast to String in getView; the list is null until setItems runs, which getCount
     * reports as zero rows.
     */
    private ArrayList items;

    public final void setItems(ArrayList questions) {
        items = questions;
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
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        String text = (String) items.get(i);
        QuestionHolder holder = null;
        if (view == null) {
            holder = new QuestionHolder();
            view = ResourceHelper.inflateLayout("vivo_bind_questions_list_item_view", viewGroup);
            holder.textView = (TextView) ResourceHelper.findViewByName("vivo_ques_text", view);
            view.setTag(holder);
        } else {
            holder = (QuestionHolder) view.getTag();
        }
        holder.textView.setText(text);
        return view;
    }
}
