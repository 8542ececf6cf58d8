/*
 * Package-private view fields with no logic. The adapter sets and reads them directly.
 */
package com.vivo.sdkplugin.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the edit list.
 */
final class EditAccountHolder {
    TextView nickNameView;
    ImageView editButton;
    ImageView editIcon;
    View footLine;
}
