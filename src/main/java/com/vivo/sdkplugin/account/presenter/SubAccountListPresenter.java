/*
 * Drives the sub-account ListView. initView wires a SubAccountAdapter and makes this presenter the
 * row click handler. onBind hands each loaded list to the adapter, with its size and the
 * MAX_ACCOUNTS limit. setListener gives one listener both to the adapter and to the row clicks.
 * Since setListener uses the adapter, it needs initView to have run first.
 */
package com.vivo.sdkplugin.account.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.union.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.adapter.SubAccountAdapter;

import java.util.ArrayList;

/**
 * The sub-account list panel: the main account and its sub-accounts, then the add row while the
 * list holds fewer than MAX_ACCOUNTS. A tapped account goes to the listener.
 */
public final class SubAccountListPresenter extends BasePresenter implements AdapterView.OnItemClickListener {
    /** The most accounts a list holds, the main one included. */
    private static final int MAX_ACCOUNTS = 5;
    // Assigned in initView, which runs before this class's field initializers.
    private SubAccountAdapter adapter;
    private ArrayList accounts;
    private AccountSelectListener listener;

    public SubAccountListPresenter(Activity activity, View view, String packageName) {
        super(view);
    }

    @Override
    public final void initView(View view) {
        adapter = new SubAccountAdapter();
        ListView listView = (ListView) findView("vivo_sub_account_listview");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Binds the loaded account list; null, before the first load, leaves the list as it is.
     */
    @Override
    public final void onBind(Object data) {
        if (data == null) {
            return;
        }
        accounts = (ArrayList) data;
        adapter.setSubAccounts(accounts);
        // With three accounts this passes 3 and 5.
        adapter.setAccountCount(accounts.size(), MAX_ACCOUNTS);
        adapter.notifyDataSetChanged();
    }

    public final void setListener(AccountSelectListener listener) {
        this.listener = listener;
        // The adapter must already exist here, so call this only after initView.
        adapter.setSelectListener(listener);
    }

    /**
     * The add row has its own buttons, so only the account rows are handed on.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        // The add row sits at position accounts.size(), for example 3 when there are three
        // accounts, so the bound check drops it. A click before the first bind, or with no
        // listener set, does nothing.
        if (listener != null && accounts != null && position < accounts.size()) {
            listener.onSubAccountChange((AccountInfo) accounts.get(position));
        }
    }
}
