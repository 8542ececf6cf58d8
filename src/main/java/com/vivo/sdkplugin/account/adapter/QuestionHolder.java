/*
 * Holds one TextView for the adapter to fill.
 */
package com.vivo.sdkplugin.account.adapter;

import android.widget.TextView;

/**
 * The view of one question row.
 */
final class QuestionHolder {
    TextView textView;
}
