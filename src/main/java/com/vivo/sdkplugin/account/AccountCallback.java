/*
 * Gives every login path in SubAccountHelper one result type, whether the login ends in an account
 * or in a message.
 */
package com.vivo.sdkplugin.account;

import java.util.ArrayList;

/**
 * Outcome of a login: the selected account with the account list it came from, or the server's
 * message with the account that was submitted.
 */
public interface AccountCallback {
    void onSuccess(AccountInfo userInfo, ArrayList userInfoList);

    void onFailed(String message, AccountInfo userInfo);
}
