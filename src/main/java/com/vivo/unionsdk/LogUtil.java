package com.vivo.unionsdk;

/**
 * Another name of LogUtils.
 */
public class LogUtil extends LogUtils {
}
