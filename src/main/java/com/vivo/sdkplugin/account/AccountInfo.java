/*
 * Holds one account as a string map keyed by the server's field names. The map is filled from a
 * JSON answer and written back with toJson, so an answer or a stored copy rebuilds the same
 * record. Accessors read and write map entries, and the flag getters go through isSet, which
 * counts only the text "1". updateFrom merges a newer record into this one without erasing fields
 * it already knows.
 */
package com.vivo.sdkplugin.account;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The one account record. Its values are kept under the keys the servers answer with, so a
 * server answer or a stored copy reads back whole. Several accessor names stand for one value:
 * a sub-account's parent is its main account, a visitor is the guest or temporary account, the
 * id is the user id, the name is the user name and the account signed in with.
 */
public class AccountInfo {
    /**
     * Every value is kept as text. A missing key reads back as null from every getter.
     */
    private final HashMap<String, String> values = new HashMap<>();
    private ArrayList subAccounts;

    public AccountInfo() {
    }

    public AccountInfo(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A value stored as null stays unset, rather than becoming the text "null"
            if (!json.isNull(key)) {
                // optString turns a number into its text, so a numeric flag 1 becomes "1" and
                // isSet reads it as set.
                values.put(key, json.optString(key));
            }
        }
    }

    /**
     * Writes every stored key, so a record parsed from an answer round-trips with all its values
     * as strings.
     */
    public JSONObject toJson() {
        return new JSONObject(values);
    }

    /**
     * Takes every non-empty value of the other record.
     */
    public void updateFrom(AccountInfo other) {
        // Example: this record has name "a" and nickname "b", and other has name "c" and nickname
        // "". Afterwards name is "c" and nickname stays "b". Keys that other lacks stay as they
        // are.
        for (Map.Entry<String, String> entry : other.values.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                values.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private boolean isSet(String key) {
        // Anything other than exactly "1" reads as false, including "0" and a missing key.
        return "1".equals(values.get(key));
    }

    public String getOpenId() {
        return values.get("openid");
    }

    /**
     * The account id is the openid itself, not a separate field.
     */
    public String getAccountId() {
        return getOpenId();
    }

    public void setOpenId(String openId) {
        values.put("openid", openId);
    }

    public String getParentOpenId() {
        return values.get("parentopenid");
    }

    public void setParentOpenId(String parentOpenId) {
        values.put("parentopenid", parentOpenId);
    }

    /**
     * Writes the same parentopenid entry that getParentOpenId reads.
     */
    public void setPreOpenId(String preOpenId) {
        setParentOpenId(preOpenId);
    }

    public String getMainAccountId() {
        return getParentOpenId();
    }

    /**
     * An empty or missing parentopenid marks a main account.
     */
    public boolean isSubAccount() {
        return !TextUtils.isEmpty(getParentOpenId());
    }

    /**
     * Example: a sub-account with openid "s1" and parentopenid "m1" gives "m1". A main account
     * gives its own openid.
     */
    public String getMainOpenId() {
        return isSubAccount() ? getParentOpenId() : getOpenId();
    }

    public String getAuthToken() {
        return values.get("authtoken");
    }

    /**
     * Reads the same entry as getAuthToken. The record has no separate main-account token field.
     */
    public String getMainAuthToken() {
        return getAuthToken();
    }

    public void setAuthToken(String authToken) {
        values.put("authtoken", authToken);
    }

    /**
     * The token the token exchange issues: the vivo token.
     */
    public String getToken() {
        return getVivoToken();
    }

    /**
     * Writes the vivotoken entry, which is the one getToken reads.
     */
    public void setToken(String token) {
        setVivoToken(token);
    }

    public String getTokenExpireTime() {
        return values.get("tokenexpire");
    }

    public void setTokenExpireTime(String tokenExpireTime) {
        values.put("tokenexpire", tokenExpireTime);
    }

    public String getVivoToken() {
        return values.get("vivotoken");
    }

    public void setVivoToken(String vivoToken) {
        values.put("vivotoken", vivoToken);
    }

    public String getUuid() {
        return values.get("uuid");
    }

    public void setUuid(String uuid) {
        values.put("uuid", uuid);
    }

    /**
     * Words the server adds to an answer for the user.
     */
    public String getTips() {
        return values.get("tips");
    }

    public String getSk() {
        return values.get("sk");
    }

    public void setSk(String sk) {
        values.put("sk", sk);
    }

    public String getName() {
        return values.get("name");
    }

    public void setName(String name) {
        values.put("name", name);
    }

    public String getUserName() {
        return getName();
    }

    public void setUserName(String name) {
        setName(name);
    }

    /**
     * The account the user signs in with: a phone number, an email address or a name.
     */
    public String getAccount() {
        return getName();
    }

    public String getAccountName() {
        return getName();
    }

    public String getPhoneNum() {
        return values.get("phonenum");
    }

    public void setPhoneNum(String phoneNum) {
        values.put("phonenum", phoneNum);
    }

    public String getEmail() {
        return values.get("email");
    }

    public void setEmail(String email) {
        values.put("email", email);
    }

    public String getPassword() {
        return values.get("pwd");
    }

    public void setPassword(String password) {
        values.put("pwd", password);
    }

    public String getId() {
        return values.get("id");
    }

    public void setId(String id) {
        values.put("id", id);
    }

    /**
     * Statistics use the id entry as the account value.
     */
    public String getStatValue() {
        return getId();
    }

    public String getUserId() {
        return getId();
    }

    public void setUserId(String userId) {
        setId(userId);
    }

    public String getNickname() {
        return values.get("nickname");
    }

    public void setNickname(String nickname) {
        values.put("nickname", nickname);
    }

    /**
     * Issued by the server with a login that must be verified first.
     */
    public String getLoginCode() {
        return values.get("logincode");
    }

    /**
     * True only when the server sent needverify as 1.
     */
    public boolean needVerify() {
        return isSet("needverify");
    }

    /**
     * In a sub-account list: the account last chosen for the client.
     */
    public boolean isSelected() {
        return isSet("selected");
    }

    public boolean isVisitor() {
        return isSet("visitor");
    }

    public boolean isGuest() {
        return isVisitor();
    }

    public void setVisitor(boolean visitor) {
        // Writes "1" or "0" so that isSet reads the flag back.
        values.put("visitor", visitor ? "1" : "0");
    }

    public String getLoginTime() {
        return values.get("logintime");
    }

    public void setLoginTime(String loginTime) {
        values.put("logintime", loginTime);
    }

    public String getLastLoginTime() {
        return getLoginTime();
    }

    public void setLastLoginTime(String loginTime) {
        setLoginTime(loginTime);
    }

    /**
     * "1" once the server has logged the account in here by its token.
     */
    public String getLoginType() {
        return values.get("logintype");
    }

    public void setLoginType(String loginType) {
        values.put("logintype", loginType);
    }

    /**
     * Held only on this object. Neither the value map nor toJson includes it.
     */
    public void setSubAccounts(ArrayList subAccounts) {
        this.subAccounts = subAccounts;
    }

    /**
     * Temporary, guest and visitor all read the one visitor flag.
     */
    public boolean isTemp() {
        return isVisitor();
    }

    /**
     * What a sub-account list shows for the account: its nickname, else its name.
     */
    public String getDisplayName() {
        // Example: nickname "" and name "abc" gives "abc", while nickname "Tom" gives "Tom".
        return TextUtils.isEmpty(getNickname()) ? getName() : getNickname();
    }

    /**
     * The game role of a sub-account and its level, as the sub-account list carries them.
     */
    public String getRoleName() {
        return values.get("rolename");
    }

    public String getRoleLevel() {
        return values.get("rolelevel");
    }
}
