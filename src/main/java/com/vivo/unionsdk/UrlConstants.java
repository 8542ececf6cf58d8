/*
 * Builds every server address once, when the class loads, by joining a fixed path onto SERVER.
 * SERVER comes from the plugin.server system property, read during class initialization. Setting
 * the property after this class has loaded therefore changes none of these fields. Without the
 * property, a loopback address on port 8080 is used. Because the URL fields depend on a runtime
 * call, they are not compile-time constants, so other classes read them at runtime instead of
 * copying the text into their own code.
 */
package com.vivo.unionsdk;

/**
 * Addresses of the account, payment, config and tracking servers. All of them stand under one
 * setting, the system property plugin.server, which by default points at the stand-in server on
 * this machine. RequestUrls, UrlConfig and Constants are other names for it.
 */
public class UrlConstants {
    public static final String SERVER = System.getProperty("plugin.server", "http://127.0.0.1:8080");

    public static final String URL_EXCHANGE_TOKEN = SERVER + "/account/exchangeToken";
    public static final String LOGIN_URL = SERVER + "/account/login";
    public static final String SYS_LOGIN_URL = SERVER + "/account/sysLogin";
    public static final String SUB_ACCOUNT_URL = SERVER + "/account/subAccounts";
    public static final String URL_REPORT_SUB_ACCOUNT = SERVER + "/account/reportSubAccount";
    public static final String CLIENT_LOGIN_URL = SERVER + "/client/login";
    public static final String CLIENT_REPORT_URL = SERVER + "/client/report";
    public static final String CONFIG_URL = SERVER + "/config";
    public static final String ACTS_LOGIN_URL = SERVER + "/acts/login";
    public static final String FIND_ACCOUNT = SERVER + "/account/find/account";
    public static final String FIND_SEND_CODE = SERVER + "/account/find/sendCode";
    public static final String FIND_VERIFY_CODE = SERVER + "/account/find/verifyCode";
    public static final String FIND_SET_NEW_PWD = SERVER + "/account/find/setPwd";
    public static final String REGISTER_SEND_CODE = SERVER + "/account/register/sendCode";
    public static final String REGISTER_COMMIT = SERVER + "/account/register/commit";
    public static final String CHANGE_PASSWORD = SERVER + "/account/changePwd";
    public static final String SEND_BIND_CODE_URL = SERVER + "/account/bind/sendCode";
    public static final String CHECK_BIND_CODE_URL = SERVER + "/account/bind/checkCode";
    public static final String SEND_OLD_ACCOUNT_CODE_URL = SERVER + "/account/old/sendCode";
    public static final String CHECK_OLD_ACCOUNT_CODE_URL = SERVER + "/account/old/checkCode";
    public static final String SEND_PROTECTION_CODE_URL = SERVER + "/account/protect/sendCode";
    public static final String CHECK_PROTECTION_CODE_URL = SERVER + "/account/protect/checkCode";
    public static final String REPORT_ACTIVATE = SERVER + "/report/activate";
    public static final String USER_PROTOCOL_URL = SERVER + "/account/protocol";
    public static final String TRACK_URL = SERVER + "/track/upload";
    public static final String PAY_TRACK_URL = SERVER + "/track/payUpload";
    public static final String FEEDBACK_SERVICE_INFO_URL = SERVER + "/feedback/serviceInfo";
    public static final String FEEDBACK_SUBMIT_URL = SERVER + "/feedback/submit";
    public static final String ACTS_SUBSCRIBE_URL = SERVER + "/acts/subscribe";
    public static final String SUB_ACCOUNT_ADD_URL = SERVER + "/account/subAccount/add";
    public static final String SUB_ACCOUNT_RENAME_URL = SERVER + "/account/subAccount/rename";
    public static final String PAY_CHANNEL_INFO_URL = SERVER + "/pay/channelInfo";
    public static final String PAY_PARAMS_URL = SERVER + "/pay/params";
    public static final String PAY_NOTICE_URL = SERVER + "/pay/notice";
    public static final String ORDER_QUERY_URL = SERVER + "/pay/query";
    public static final String CHANNEL_LIST_URL = SERVER + "/pay/channelList";
    public static final String PAY_DETECT_URL = SERVER + "/pay/detect";
    public static final String RECHARGE_DETECT_URL = SERVER + "/pay/rechargeDetect";
    /** The key the pay library signs a recharge's params with, as their "xid". */
    public static final String XID_KEY = "plugin-xid-key";
    public static final String REAL_NAME_VERIFY_URL = SERVER + "/account/realName";
    public static final String FREE_PAY_SIGN_PARAMS_URL = SERVER + "/pay/freePay/signParams";
}
