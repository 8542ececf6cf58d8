/*
 * Package-private view fields with no logic. The adapter fills whichever ones its row kind uses.
 */
package com.vivo.sdkplugin.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one sub-account row: an account, or the add row at the foot.
 */
final class SubAccountHolder {
    ImageView iconView;
    TextView idView;
    TextView loginMsgView;
    TextView renameView;
    ImageView arrowView;
    LinearLayout userLayout;
    RelativeLayout footLayout;
    ImageView tipView;
    LinearLayout addView;
    View footLine;
    TextView levelView;
    TextView roleView;
}
