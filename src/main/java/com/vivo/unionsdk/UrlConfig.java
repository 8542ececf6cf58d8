package com.vivo.unionsdk;

/**
 * Another name of UrlConstants.
 */
public class UrlConfig extends UrlConstants {
}
