package com.vivo.unionsdk;

/**
 * Another name of UrlConstants.
 */
public class Constants extends UrlConstants {
}
