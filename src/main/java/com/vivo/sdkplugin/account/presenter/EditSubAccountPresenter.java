/*
 * Lists accounts and reports a tapped one: onBind hands the bound list to the adapter and
 * refreshes it, and a row click passes that row's account to the listener set with setListener.
 */
package com.vivo.sdkplugin.account.presenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.union.apps.base.BasePresenter;
import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.adapter.EditAccountAdapter;

import java.util.ArrayList;

/**
 * The edit panel: the accounts of the list, one of which is picked to rename.
 */
public final class EditSubAccountPresenter extends BasePresenter implements AdapterView.OnItemClickListener {
    // Assigned in initView, which runs before this class's field initializers.
    private EditAccountAdapter adapter;
    private EditListener listener;

    public EditSubAccountPresenter(View view) {
        super(view);
    }

    @Override
    public final void initView(View view) {
        adapter = new EditAccountAdapter();
        ListView listView = (ListView) findView("vivo_sub_edit_listview");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public final void onBind(Object data) {
        // The data must be an ArrayList of accounts; it is cast here, and the row items are cast
        // back to AccountInfo on click.
        adapter.setItems((ArrayList) data);
        adapter.notifyDataSetChanged();
    }

    public final void setListener(EditListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        // Until setListener is called, clicks are ignored.
        if (listener != null) {
            listener.onEdit((AccountInfo) adapter.getItem(position));
        }
    }
}
