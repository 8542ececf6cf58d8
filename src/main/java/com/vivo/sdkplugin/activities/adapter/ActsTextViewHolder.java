/*
 * Plain holder of one activity row's icon and four text views, with no logic of its own.
 */
package com.vivo.sdkplugin.activities.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one activity row.
 */
final class ActsTextViewHolder {
    ImageView icon;
    TextView title;
    TextView time;
    TextView object;
    TextView brief;
}
