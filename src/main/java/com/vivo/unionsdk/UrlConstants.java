package com.vivo.unionsdk;

/**
 * Addresses of the account, payment, config and tracking servers. All of them stand under one
 * setting, the system property unionsdk.server, which by default points at the stand-in server on
 * this machine. RequestUrls, UrlConfig and Constants are other names for it.
 */
public class UrlConstants {
    public static final String SERVER = System.getProperty("unionsdk.server", "http://127.0.0.1:8080");

    public static final String URL_EXCHANGE_TOKEN = SERVER + "/account/exchangeToken";
}
