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
    public static final String TRACK_URL = SERVER + "/track/upload";
    public static final String PAY_TRACK_URL = SERVER + "/track/payUpload";
}
