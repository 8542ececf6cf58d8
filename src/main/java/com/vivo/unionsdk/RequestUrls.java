package com.vivo.unionsdk;

/**
 * Another name of UrlConstants.
 */
public class RequestUrls extends UrlConstants {
}
