/*
 * Presents one history row: the constructor sets the divider, and onBind wires the row's click to
 * the bound account.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.TextView;

import com.union.apps.base.BasePanel;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.view.HistoryItemListener;

/**
 * One row of the history list: the account's name; a click picks it. The last row has no
 * divider.
 */
public final class AccountListItem extends BasePanel {
    private TextView nameView;
    private final HistoryItemListener listener;

    public AccountListItem(View view, int size, int index, HistoryItemListener listener) {
        super(view);
        this.listener = listener;
        // Example: with size 3, index 2 hides the divider, while indices 0 and 1 show it.
        findView("vivo_his_item_divider").setVisibility(index == size - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView(View view) {
        nameView = (TextView) findView("vivo_his_item_name");
    }

    @Override
    public void onBind(Object data) {
        AccountInfo account = (AccountInfo) data;
        nameView.setText(account.getAccountName());
        // Binding again replaces the click listener, so a click picks the account bound last.
        view.setOnClickListener(v -> listener.onHistoryItemSelected(account));
    }
}
