package com.vivo.unionsdk;

/**
 * Another name of LogUtils.
 */
public class Logger extends LogUtils {
}
