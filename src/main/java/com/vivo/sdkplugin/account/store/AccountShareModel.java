/*
 * Static entry points that check the account kind and the storage permission, then hand a matching
 * Runnable to TaskExecutor instead of running it inline. Saving updates a main account's shared
 * row, and transfer replaces or adds the row for a package. Loading imports every shared row into
 * the app's own store and reports through a callback. Delete removes a package's row for a main
 * account.
 */
package com.vivo.sdkplugin.account.store;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.AccountInfo;
import com.vivo.sdkplugin.account.AccountManager;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.PermissionHelper;

/**
 * 账户共享管理器
 */
public final class AccountShareModel {
    public static void saveAccountInfo(Context context, AccountInfo accountInfo) {
        // Sub-accounts are never written to the shared table; a task is queued only for a non-null
        // main account when the storage permission is held.
        if (accountInfo != null && !accountInfo.isSubAccount() && PermissionHelper.hasPermission(context, PermissionHelper.STORAGE_PERMISSION)) {
            TaskExecutor.execute(new MoveAccountTask(context, accountInfo));
        }
    }

    public static void transferOrSaveAccount(Context context, AccountInfo accountInfo, String packageName) {
        AccountInfo mainAccountInfo = null;
        if (accountInfo != null) {
            // A sub-account is swapped for its main account, looked up through getMainAccountId;
            // an empty main id or a visitor account leaves mainAccountInfo null, so nothing is
            // written.
            if (accountInfo.isSubAccount()) {
                String mainId = accountInfo.getMainAccountId();
                if (!TextUtils.isEmpty(mainId)) {
                    mainAccountInfo = AccountManager.getInstance().getUserInfo(mainId);
                }
            } else if (!accountInfo.isVisitor()) {
                mainAccountInfo = accountInfo;
            }
        }
        // A missing main account or missing permission is only logged, and no task is scheduled.
        if (mainAccountInfo == null || !PermissionHelper.hasPermission(context, PermissionHelper.STORAGE_PERMISSION)) {
            LogUtils.error("AccountShareModel", "transIdOrAddToDatabase failed! info = " + mainAccountInfo);
        } else {
            TaskExecutor.execute(new TransferAccountTask(context, mainAccountInfo, packageName));
        }
    }

    public static void loadSdAccountInfo(Context context, UserInfoCallback userInfoCallback) {
        if (!PermissionHelper.hasPermission(context, PermissionHelper.STORAGE_PERMISSION)) {
            LogUtils.warn("AccountShareModel", "asyncUserInfoSDToApp, no SDCard permission!");
            // Without permission, the callback receives null at once on the calling thread and no
            // task is queued.
            userInfoCallback.onResult(null);
            return;
        }
        TaskExecutor.execute(new LoadSdAccountTask(context, userInfoCallback));
    }

    public static void deleteAccountInfo(Context context, AccountInfo accountInfo, String packageName) {
        if (accountInfo != null && !accountInfo.isSubAccount() && PermissionHelper.hasPermission(context, PermissionHelper.STORAGE_PERMISSION)) {
            TaskExecutor.execute(new DeleteAccountTask(context, accountInfo, packageName));
        }
    }
}
