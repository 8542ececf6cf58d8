/*
 * Caches accounts by openId in memory and tracks which openId each client package is logged in
 * with, copying account changes to AccountDbHelper and AccountShareModel. loginClient and
 * restoreLoginState both go through handleLogin, which caches and records the account, tells
 * ClientListener instances and sends a LoginCallback command to the package; restoreLoginState
 * then starts an asynchronous token exchange. The update methods change one field of a cached
 * account and, only when the value differs, persist it and tell UserInfoListener instances through
 * notifyUserInfoChanged. Persisting and sending commands both use context, which init sets, so
 * init has to run first.
 */
package com.vivo.sdkplugin.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.store.AccountDbHelper;
import com.vivo.sdkplugin.account.store.AccountShareModel;
import com.vivo.unionsdk.CommonParamsHelper;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.LoginRecordManager;
import com.vivo.unionsdk.RequestUrls;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.LoginCallback;
import com.vivo.unionsdk.cmd.LoginCancelCallback;
import com.vivo.unionsdk.cmd.LogoutCallback;
import com.vivo.unionsdk.net.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide account cache and login bookkeeping for client packages. userInfos maps openId to
 * AccountInfo. clientOpenIds maps a client package to the openId logged in there.
 * clientLoginStates maps a package to a flag: it is set false after a login is delivered, and true
 * on logout or by markGameLoggedOut.
 */
public final class AccountManager {
    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static AccountManager instance = null;
    private HashMap clientOpenIds = new HashMap();
    private HashMap clientLoginStates = new HashMap();
    /**
     * Like the other three listener lists, null until the first matching add call; every dispatch
     * method checks for null before iterating.
     */
    private ArrayList clientListeners;
    /**
     * Set in handleLogin from the most recent non-guest login; guest logins leave it as it was.
     */
    String currentOpenId;
    Context context;
    private ArrayList loginStateListeners;
    private ArrayList logoutListeners;
    /**
     * Stays false until markRestored runs; isRestored reports it.
     */
    boolean restored = false;
    /**
     * Writes to this map are wrapped in a lock on the map itself in most places, but reads and
     * removeUserInfo take no lock.
     */
    HashMap userInfos = new HashMap();
    private ArrayList userInfoListeners;

    private AccountManager() {
    }

    /**
     * The static synchronized modifier and the inner block both lock AccountManager.class, so the
     * instance is created at most once.
     */
    public static synchronized AccountManager getInstance() {
        AccountManager accountManager;
        synchronized (AccountManager.class) {
            if (instance == null) {
                instance = new AccountManager();
            }
            accountManager = instance;
        }
        return accountManager;
    }

    /**
     * Static and given the manager to act on; queries stored accounts with both filter arguments
     * null and hands the result to a StoredAccountsQueryCallback bound to that manager.
     */
    static void loadStoredAccounts(AccountManager manager) {
        AccountDbHelper.queryAccounts(manager.context, null, null, new StoredAccountsQueryCallback(manager));
    }

    /**
     * Shared final step of loginClient and restoreLoginState. The account is cached and the
     * package mapped before listeners and the client hear of it, so getClientUserInfo and
     * getUserInfo already return it inside those callbacks; restoreByclient only reaches the log
     * and the LoginCallback command.
     */
    private void handleLogin(String clientPkgName, AccountInfo loginUserInfo, boolean restoreByclient) {
        synchronized (this.userInfos) {
            this.userInfos.put(loginUserInfo.getOpenId(), loginUserInfo);
        }
        // Replaces any openId this package had before; a package maps to at most one openId.
        this.clientOpenIds.put(clientPkgName, loginUserInfo.getOpenId());
        if (!loginUserInfo.isGuest()) {
            // Takes getMainOpenId rather than getOpenId.
            this.currentOpenId = loginUserInfo.getMainOpenId();
        }
        AccountDbHelper.saveAccount(this.context, loginUserInfo);
        LoginRecordManager.getInstance(this.context).recordLogin(clientPkgName, loginUserInfo.getOpenId());
        AccountShareModel.transferOrSaveAccount(this.context, loginUserInfo, clientPkgName);
        dispatchClientEvent(clientPkgName, 0, loginUserInfo);
        Logger.info("UnionAccountManager", "onAccountLogin, clientPkgName = " + clientPkgName + ", loginUserInfo = " + loginUserInfo + ", restoreByclient = " + restoreByclient);
        LoginCallback loginCallback = new LoginCallback();
        AccountInfo mainUserInfo = null;
        // mainUserInfo stays null for an account that is not a sub-account, or when the parent
        // openId is not cached; the command then carries null for it.
        if (loginUserInfo.isSubAccount()) {
            mainUserInfo = getUserInfo(loginUserInfo.getParentOpenId());
        }
        loginCallback.setCommandParams(loginUserInfo, mainUserInfo, restoreByclient);
        CommandServer.getInstance(this.context).sendCommandToClient(clientPkgName, loginCallback);
        // Written after the command is sent, so isGameLoggedOut returns false for this package
        // until logoutClient or markGameLoggedOut sets it true.
        this.clientLoginStates.put(clientPkgName, Boolean.valueOf(false));
    }

    /**
     * Runs only from restoreLoginState. Before the request it may patch loginUserInfo from stored
     * preferences: when the stored openId (global key, else the package-prefixed key) equals
     * getOpenId, a stored main openId becomes the parent openId and a stored main token becomes
     * the auth token. Example: stored openid A and mainopenid M, login openId A and main openId B;
     * M differs from both A and B, so setParentOpenId(M) is called.
     */
    private void exchangeVivoToken(String clientPkgName, AccountInfo loginUserInfo) {
        String preOpenId;
        Logger.info("UnionAccountManager", "exchangVivoToken, opid=" + loginUserInfo.getOpenId() + ", prtid=" + loginUserInfo.getParentOpenId() + ", uuid=" + loginUserInfo.getUuid());
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("VivoBaseAccount", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // Global keys first, then the ones stored per client package
            preOpenId = sharedPreferences.getString("openid", null);
            if (TextUtils.isEmpty(preOpenId)) {
                preOpenId = sharedPreferences.getString(clientPkgName + "_openid", null);
            }
            // Continues only when the stored openId is non-empty and equal to the login's openId;
            // otherwise the account is sent as it came in.
            if (!(TextUtils.isEmpty(preOpenId) || !preOpenId.equals(loginUserInfo.getOpenId()))) {
                String preMainOpenId = sharedPreferences.getString("mainopenid", null);
                if (TextUtils.isEmpty(preMainOpenId)) {
                    preMainOpenId = sharedPreferences.getString(clientPkgName + "_mainopenid", null);
                }
                // A stored main openId is skipped when empty, equal to the stored openId, or equal
                // to the current main openId.
                if (!(TextUtils.isEmpty(preMainOpenId) || preMainOpenId.equals(preOpenId) || preMainOpenId.equals(loginUserInfo.getMainOpenId()))) {
                    loginUserInfo.setParentOpenId(preMainOpenId);
                }
                String mainAuthtoken = sharedPreferences.getString("mainauthtoken", null);
                if (TextUtils.isEmpty(mainAuthtoken)) {
                    mainAuthtoken = sharedPreferences.getString(clientPkgName + "_mainauthtoken", null);
                }
                // Compared against getMainAuthToken but written with setAuthToken; skipped when
                // empty or equal.
                if (!(TextUtils.isEmpty(mainAuthtoken) || mainAuthtoken.equals(loginUserInfo.getMainAuthToken()))) {
                    loginUserInfo.setAuthToken(mainAuthtoken);
                }
            }
        }
        // The main openId and token are read only after the preference step above.
        Map<String, String> params = new HashMap();
        params.put("openid", loginUserInfo.getMainOpenId());
        params.put("authtoken", loginUserInfo.getMainAuthToken());
        params.put("writeCookie", "0");
        CommonParamsHelper.appendCommonParams(this.context, clientPkgName, params);
        // The outcome is handled later in ExchangeTokenCallback; this
        // method returns before the exchange completes.
        RequestHelper.request(this.context, 1, RequestUrls.URL_EXCHANGE_TOKEN, params, new ExchangeTokenCallback(this, loginUserInfo), new ExchangeTokenParser(this.context));
    }

    /**
     * Static; sets restored on the given manager and always returns true.
     */
    static boolean markRestored(AccountManager manager) {
        manager.restored = true;
        return true;
    }

    /**
     * Writes loginTime through setLoginTime. Nothing happens when the account is not cached, the
     * time is empty, or the value is unchanged, so listeners fire only on a real change.
     */
    private void updateLoginTime(String openId, String loginTime) {
        AccountInfo userInfo = (AccountInfo) this.userInfos.get(openId);
        if (!(userInfo == null || TextUtils.isEmpty(loginTime) || loginTime.equals(userInfo.getLoginTime()))) {
            userInfo.setLoginTime(loginTime);
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * Persists the cached entry to both stores before telling listeners, which receive only the
     * openId and must call getUserInfo for the data. An openId that is not cached is logged, and
     * nothing is saved or sent.
     */
    private void notifyUserInfoChanged(String openId) {
        AccountInfo userInfo = (AccountInfo) this.userInfos.get(openId);
        if (userInfo != null) {
            AccountDbHelper.saveAccount(this.context, userInfo);
            AccountShareModel.saveAccountInfo(this.context, userInfo);
            if (this.userInfoListeners != null) {
                synchronized (this.userInfoListeners) {
                    Iterator it = this.userInfoListeners.iterator();
                    while (it.hasNext()) {
                        UserInfoListener userInfoListener = (UserInfoListener) it.next();
                        if (userInfoListener != null) {
                            userInfoListener.onUserInfoChanged(openId);
                        }
                    }
                }
                return;
            }
            return;
        }
        Logger.error("UnionAccountManager", "onUserInfoChanged, but info is null, openId = " + openId);
    }

    /**
     * Only the first call has an effect. The application context is kept, while loadSdAccountInfo
     * receives the context passed in, together with an SdAccountLoadListener bound to this
     * manager.
     */
    public final void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            AccountShareModel.loadSdAccountInfo(context, new SdAccountLoadListener(this));
        }
    }

    /**
     * As with the other add methods, null is ignored, the list is created on first use outside its
     * lock, and adding the same listener twice makes it fire twice; the matching remove method
     * drops one occurrence per call.
     */
    public final void addLoginStateListener(AccountRefreshListener loginStateListener) {
        if (loginStateListener != null) {
            if (this.loginStateListeners == null) {
                this.loginStateListeners = new ArrayList();
            }
            synchronized (this.loginStateListeners) {
                this.loginStateListeners.add(loginStateListener);
            }
        }
    }

    public final void addLogoutListener(AccountChangeListener listener) {
        if (listener != null) {
            if (this.logoutListeners == null) {
                this.logoutListeners = new ArrayList();
            }
            synchronized (this.logoutListeners) {
                this.logoutListeners.add(listener);
            }
        }
    }

    public final void addUserInfoListener(UserInfoListener listener) {
        if (listener != null) {
            if (this.userInfoListeners == null) {
                this.userInfoListeners = new ArrayList();
            }
            synchronized (this.userInfoListeners) {
                this.userInfoListeners.add(listener);
            }
        }
    }

    public final void addClientListener(ClientListener listener) {
        if (listener != null) {
            if (this.clientListeners == null) {
                this.clientListeners = new ArrayList();
            }
            synchronized (this.clientListeners) {
                this.clientListeners.add(listener);
            }
        }
    }

    /**
     * Replaces any cached entry for this openId, then persists and notifies without comparing
     * values; a null account or empty openId is ignored.
     */
    public final void saveUserInfo(AccountInfo userInfo) {
        if (userInfo != null) {
            String openId = userInfo.getOpenId();
            if (!TextUtils.isEmpty(openId)) {
                synchronized (this.userInfos) {
                    this.userInfos.put(openId, userInfo);
                }
                notifyUserInfoChanged(openId);
            }
        }
    }

    /**
     * Leaves clientOpenIds alone, so a package still mapped to this openId gets null from
     * getClientUserInfo afterwards; no listener is told, and a null account throws.
     */
    public final void removeUserInfo(AccountInfo userInfo, String pkgName) {
        this.userInfos.remove(userInfo.getOpenId());
        AccountShareModel.deleteAccountInfo(this.context, userInfo, pkgName);
        AccountDbHelper.deleteAccount(this.context, userInfo);
    }

    /**
     * Only drops the mapping: unlike logoutClient it tells no listener, sends no command and
     * leaves isGameLoggedOut unchanged.
     */
    public final void removeClientOpenId(String clientPkgName) {
        this.clientOpenIds.remove(clientPkgName);
    }

    /**
     * Runs when the package has an openId, or when reason is 1 even without one; otherwise it only
     * logs. Only reasons 0 and 1 mark the package logged out. Example: reason 2 for a logged-in
     * package removes the mapping and tells listeners and the client, yet isGameLoggedOut keeps
     * its earlier value.
     */
    public final void logoutClient(String clientPkgName, int reason) {
        if (this.clientOpenIds.get(clientPkgName) != null || reason == 1) {
            this.clientOpenIds.remove(clientPkgName);
            dispatchClientEvent(clientPkgName, 2, null);
            LogoutCallback logoutCallback = new LogoutCallback();
            logoutCallback.setCommandParams(reason);
            CommandServer.getInstance(this.context).sendCommandToClient(clientPkgName, logoutCallback);
            if (reason == 0 || 1 == reason) {
                this.clientLoginStates.put(clientPkgName, Boolean.valueOf(true));
                return;
            }
            return;
        }
        Logger.warn("UnionAccountManager", "onAccountLogout but not login yet. logout code = " + reason);
    }

    /**
     * Stamps the account with the current time in milliseconds, clears and then saves its
     * LoginRecordManager entry, and runs handleLogin without restore. For a sub-account it then
     * pushes the same time to the parent, whose record is persisted and listeners told when the
     * parent is cached and its time differs.
     */
    public final void loginClient(String clientPkgName, AccountInfo loginUserInfo) {
        long loginTime = System.currentTimeMillis();
        if (loginTime > 0) {
            loginUserInfo.setLoginTime(String.valueOf(loginTime));
        }
        LoginRecordManager.getInstance(this.context).clearRecord(loginUserInfo.getOpenId());
        LoginRecordManager.getInstance(this.context).saveLoginInfo(clientPkgName, loginUserInfo);
        handleLogin(clientPkgName, loginUserInfo, false);
        if (loginTime > 0) {
            String parentOpenId = loginUserInfo.getParentOpenId();
            if (loginUserInfo.isSubAccount() && !TextUtils.isEmpty(parentOpenId)) {
                updateLoginTime(parentOpenId, String.valueOf(loginTime));
            }
            updateLoginTime(loginUserInfo.getOpenId(), String.valueOf(loginTime));
        }
    }

    /**
     * A null loginUserInfo logs and stops. A non-null userInfo is cached and stored before
     * handleLogin, so handleLogin's parent lookup already sees it, and the token exchange then
     * runs on userInfo rather than loginUserInfo.
     */
    public final void restoreLoginState(String clientPkgName, AccountInfo loginUserInfo, AccountInfo userInfo) {
        if (loginUserInfo == null) {
            Logger.error("UnionAccountManager", "onClientRequestRestoreLoginState request failed! clientPkg = " + clientPkgName);
            return;
        }
        Logger.info("UnionAccountManager", "onClientRequestRestoreLoginState, openid=" + loginUserInfo.getOpenId() + ", prtOpenid=" + loginUserInfo.getParentOpenId());
        if (userInfo != null) {
            synchronized (this.userInfos) {
                this.userInfos.put(userInfo.getOpenId(), userInfo);
            }
            AccountDbHelper.saveAccount(this.context, userInfo);
            AccountShareModel.saveAccountInfo(this.context, userInfo);
            handleLogin(clientPkgName, loginUserInfo, true);
            exchangeVivoToken(clientPkgName, userInfo);
            return;
        }
        handleLogin(clientPkgName, loginUserInfo, true);
        exchangeVivoToken(clientPkgName, loginUserInfo);
    }

    /**
     * The password is compared with getPassword and stored through setPassword; an uncached
     * account, an empty value or an unchanged value is ignored.
     */
    public final void updatePassword(String openId, String password) {
        AccountInfo userInfo = (AccountInfo) this.userInfos.get(openId);
        if (!(userInfo == null || TextUtils.isEmpty(password) || password.equals(userInfo.getPassword()))) {
            userInfo.setPassword(password);
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * A null or empty list is ignored, so this cannot clear sub-accounts; a non-empty list is not
     * compared with the current one and always persists and notifies.
     */
    public final void updateSubAccounts(String openId, ArrayList subAccounts) {
        AccountInfo mainUserInfo = (AccountInfo) this.userInfos.get(openId);
        if (mainUserInfo != null && subAccounts != null && subAccounts.size() > 0) {
            mainUserInfo.setSubAccounts(subAccounts);
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * Unlike saveUserInfo, writes each non-null entry only to the cache and AccountDbHelper, with
     * no AccountShareModel copy and no listeners. A null list throws on size.
     */
    public final void saveUserInfos(List userInfos) {
        if (userInfos.size() > 0) {
            Iterator it = userInfos.iterator();
            while (it.hasNext()) {
                AccountInfo userInfo = (AccountInfo) it.next();
                if (userInfo != null) {
                    synchronized (this.userInfos) {
                        this.userInfos.put(userInfo.getOpenId(), userInfo);
                    }
                    AccountDbHelper.saveAccount(this.context, userInfo);
                }
            }
        }
    }

    /**
     * Calls each AccountRefreshListener with forceUpdate while holding the list's lock.
     */
    public final void notifyLoginState(boolean forceUpdate) {
        if (this.loginStateListeners != null) {
            synchronized (this.loginStateListeners) {
                Iterator it = this.loginStateListeners.iterator();
                while (it.hasNext()) {
                    AccountRefreshListener refreshListener = (AccountRefreshListener) it.next();
                    if (refreshListener != null) {
                        refreshListener.onAccountRefresh(forceUpdate);
                    }
                }
            }
        }
    }

    public final void removeLoginStateListener(AccountRefreshListener loginStateListener) {
        if (loginStateListener != null && this.loginStateListeners != null) {
            synchronized (this.loginStateListeners) {
                this.loginStateListeners.remove(loginStateListener);
            }
        }
    }

    public final void removeLogoutListener(AccountChangeListener listener) {
        if (listener != null && this.logoutListeners != null) {
            synchronized (this.logoutListeners) {
                this.logoutListeners.remove(listener);
            }
        }
    }

    public final void removeUserInfoListener(UserInfoListener listener) {
        if (listener != null && this.userInfoListeners != null) {
            synchronized (this.userInfoListeners) {
                this.userInfoListeners.remove(listener);
            }
        }
    }

    public final void removeClientListener(ClientListener listener) {
        if (listener != null && this.clientListeners != null) {
            synchronized (this.clientListeners) {
                this.clientListeners.remove(listener);
            }
        }
    }

    /**
     * State 1 matches no branch in dispatchClientEvent, so listeners get no callback; only the
     * LoginCancelCallback command reaches the package.
     */
    public final void cancelLogin(String clientPkgName) {
        dispatchClientEvent(clientPkgName, 1, null);
        CommandServer.getInstance(this.context).sendCommandToClient(clientPkgName, new LoginCancelCallback());
    }

    /**
     * Does nothing unless clientPkgName is this app's own package. Caches both accounts under one
     * lock and maps the package to userInfo, but stores them only in AccountDbHelper and tells no
     * listener; userInfo must be non-null.
     */
    public final void saveClientUserInfo(String clientPkgName, AccountInfo userInfo, AccountInfo mainUserInfo) {
        if (this.context.getPackageName().equals(clientPkgName)) {
            synchronized (this.userInfos) {
                this.userInfos.put(userInfo.getOpenId(), userInfo);
                if (mainUserInfo != null) {
                    this.userInfos.put(mainUserInfo.getOpenId(), mainUserInfo);
                }
            }
            this.clientOpenIds.put(clientPkgName, userInfo.getOpenId());
            AccountDbHelper.saveAccount(this.context, userInfo);
            if (mainUserInfo != null) {
                AccountDbHelper.saveAccount(this.context, mainUserInfo);
            }
        }
    }

    /**
     * Same guard as updatePassword: an uncached account, an empty token or an unchanged token is
     * ignored.
     */
    public final void updateAuthToken(String openId, String authToken) {
        AccountInfo userInfo = (AccountInfo) this.userInfos.get(openId);
        if (!(userInfo == null || TextUtils.isEmpty(authToken) || authToken.equals(userInfo.getAuthToken()))) {
            userInfo.setAuthToken(authToken);
            notifyUserInfoChanged(openId);
        }
    }

    public final boolean isRestored() {
        return this.restored;
    }

    public final String getCurrentOpenId() {
        return this.currentOpenId;
    }

    public final void updateSk(String openId, String sk) {
        AccountInfo userInfo = (AccountInfo) this.userInfos.get(openId);
        if (!(userInfo == null || TextUtils.isEmpty(sk) || sk.equals(userInfo.getSk()))) {
            userInfo.setSk(sk);
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * A package never seen here yields false, the same as one that has logged in; it reads true
     * only after logoutClient with reason 0 or 1, or after markGameLoggedOut.
     */
    public final boolean isGameLoggedOut(String clientPkgName) {
        Boolean loggedOut = (Boolean) this.clientLoginStates.get(clientPkgName);
        if (loggedOut == null) {
            return false;
        }
        return loggedOut.booleanValue();
    }

    public final AccountInfo getUserInfo(String openId) {
        return (AccountInfo) this.userInfos.get(openId);
    }

    /**
     * Returns a new list on each call; its order follows the HashMap and is unspecified, and the
     * map is iterated without its lock.
     */
    public final ArrayList getAllUserInfos() {
        ArrayList<AccountInfo> vivoUserInfos = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) this.userInfos.entrySet()) {
            AccountInfo userInfo = (AccountInfo) entry.getValue();
            if (userInfo != null) {
                vivoUserInfos.add(userInfo);
            }
        }
        return vivoUserInfos;
    }

    public final void updateUuid(String openId, String uuid) {
        AccountInfo userInfo = (AccountInfo) this.userInfos.get(openId);
        if (!(userInfo == null || TextUtils.isEmpty(uuid) || uuid.equals(userInfo.getUuid()))) {
            userInfo.setUuid(uuid);
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * Null when the package name is empty, no package is mapped, this package has no openId, or
     * that openId is no longer cached, for example after removeUserInfo.
     */
    public final AccountInfo getClientUserInfo(String clientPkgname) {
        if (TextUtils.isEmpty(clientPkgname) || this.clientOpenIds.size() <= 0) {
            return null;
        }
        String openId = (String) this.clientOpenIds.get(clientPkgname);
        if (TextUtils.isEmpty(openId)) {
            return null;
        }
        return (AccountInfo) this.userInfos.get(openId);
    }

    public final void updatePhoneNum(String openId, String phoneNum) {
        AccountInfo userInfo = (AccountInfo) this.userInfos.get(openId);
        // The number is compared with getPhoneNum and written through setPhoneNum. An empty but
        // non-null number is still written. getName must be non-null.
        if (userInfo != null && phoneNum != null && !phoneNum.equals(userInfo.getPhoneNum())) {
            // The display name follows the phone number while it still equals it
            if (userInfo.getName().equals(userInfo.getPhoneNum()) && !TextUtils.isEmpty(phoneNum)) {
                userInfo.setName(phoneNum);
            }
            userInfo.setPhoneNum(phoneNum);
            notifyUserInfoChanged(openId);
        }
    }

    /**
     * State 0 calls onClientLogin with the account and 2 calls onClientLogout; any other value
     * reaches no listener method.
     */
    private void dispatchClientEvent(String clientPkgName, int clientState, AccountInfo userInfo) {
        if (this.clientListeners != null) {
            synchronized (this.clientListeners) {
                Iterator it = this.clientListeners.iterator();
                while (it.hasNext()) {
                    ClientListener clientListener = (ClientListener) it.next();
                    if (clientListener != null) {
                        if (clientState == 0) {
                            clientListener.onClientLogin(clientPkgName, userInfo);
                        } else if (clientState == 2) {
                            clientListener.onClientLogout(clientPkgName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Not called by logoutClient in this class; each AccountChangeListener receives the package
     * name while the list's lock is held.
     */
    public final void notifyLogoutListeners(String clientPkg) {
        if (this.logoutListeners != null) {
            synchronized (this.logoutListeners) {
                Iterator it = this.logoutListeners.iterator();
                while (it.hasNext()) {
                    AccountChangeListener changeListener = (AccountChangeListener) it.next();
                    if (changeListener != null) {
                        changeListener.onAccountChanged(clientPkg);
                    }
                }
            }
        }
    }

    /**
     * No equality check, so passing the current value still persists and notifies; only a null
     * preOpenId or an uncached account is skipped. The value goes to setPreOpenId.
     */
    public final void updateMainOpenId(String userOpenId, String preOpenId) {
        AccountInfo info = (AccountInfo) this.userInfos.get(userOpenId);
        if (info != null && preOpenId != null) {
            info.setPreOpenId(preOpenId);
            notifyUserInfoChanged(userOpenId);
        }
    }

    /**
     * Empty package names are ignored; the flag stays true until handleLogin for that package
     * writes false.
     */
    public final void markGameLoggedOut(String pkgName) {
        if (this.clientLoginStates != null && !TextUtils.isEmpty(pkgName)) {
            this.clientLoginStates.put(pkgName, Boolean.valueOf(true));
        }
    }
}
