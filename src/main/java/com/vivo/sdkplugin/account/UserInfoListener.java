/*
 * Only the changed account's openid is passed, not the record itself.
 */
package com.vivo.sdkplugin.account;

/**
 * Told once for each real change of a cached account.
 */
public interface UserInfoListener {
    void onUserInfoChanged(String openId);
}
