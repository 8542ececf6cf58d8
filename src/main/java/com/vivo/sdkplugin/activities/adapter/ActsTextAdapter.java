/*
 * Feeds a ListView with activity text entries. Each row shows an icon chosen by activity type plus
 * a title, date, object and description, each passed through ActsTextUtils.formatText. Rows are
 * recycled through a view holder stored in each view's tag, so the view lookups run only when a
 * row is first inflated.
 */
package com.vivo.sdkplugin.activities.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.sdkplugin.activities.bean.ActsText;
import com.vivo.sdkplugin.activities.util.ActsTextUtils;
import com.vivo.unionsdk.ResUtil;

import java.util.ArrayList;

public final class ActsTextAdapter extends BaseAdapter {
    private ArrayList texts;

    /**
     * Replacing the list calls notifyDataSetChanged, so the list view rereads the count and the
     * rows.
     */
    public final void setTexts(ArrayList texts) {
        this.texts = texts;
        notifyDataSetChanged();
    }

    public final int getCount() {
        // A list that was never set, or was set to null, counts as zero rows.
        return this.texts != null ? this.texts.size() : 0;
    }

    public final Object getItem(int position) {
        return this.texts.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        ActsTextViewHolder actsTextViewHolder;
        // A null view means there is nothing to recycle, so the row is inflated and its five child
        // views are cached in a holder on the tag. Otherwise that holder is reused.
        if (view == null) {
            actsTextViewHolder = new ActsTextViewHolder();
            view = ResUtil.inflate("vivo_acts_muti_text_item", viewGroup);
            actsTextViewHolder.icon = (ImageView) ResUtil.findView("vivo_acts_mutitxt_item_img", view);
            actsTextViewHolder.title = (TextView) ResUtil.findView("vivo_acts_mutitxt_item_title", view);
            actsTextViewHolder.time = (TextView) ResUtil.findView("vivo_acts_mutitxt_item_time", view);
            actsTextViewHolder.object = (TextView) ResUtil.findView("vivo_acts_mutitxt_item_object", view);
            actsTextViewHolder.brief = (TextView) ResUtil.findView("vivo_acts_mutitxt_item_brief", view);
            view.setTag(actsTextViewHolder);
        } else {
            actsTextViewHolder = (ActsTextViewHolder) view.getTag();
        }
        ActsText actsText = (ActsText) this.texts.get(position);
        // Type 1 and type 2 each get their own icon drawable, and any other type sets no
        // background here.
        if (actsText.getActivityType() == 1) {
            actsTextViewHolder.icon.setBackgroundResource(ResUtil.getIdentifier("vivo_acts_mutitxt_item_img_act", "drawable"));
        } else if (actsText.getActivityType() == 2) {
            actsTextViewHolder.icon.setBackgroundResource(ResUtil.getIdentifier("vivo_acts_mutitxt_item_img_subscribe", "drawable"));
        }
        actsTextViewHolder.title.setText(ActsTextUtils.formatText(actsText.getTitle()));
        actsTextViewHolder.time.setText(ActsTextUtils.formatText(actsText.getDate()));
        actsTextViewHolder.object.setText(ActsTextUtils.formatText(actsText.getObject()));
        actsTextViewHolder.brief.setText(ActsTextUtils.formatText(actsText.getDesc()));
        return view;
    }
}
