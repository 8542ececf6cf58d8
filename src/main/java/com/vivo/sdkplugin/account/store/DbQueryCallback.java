/*
 * Implemented by callers of AccountDbHelper.queryAccounts. The list may be empty.
 */
package com.vivo.sdkplugin.account.store;

import java.util.ArrayList;

/**
 * Receives the AccountInfo rows of an account-table query on the main thread.
 */
public interface DbQueryCallback {
    void onQueryResult(ArrayList accounts);
}
