package com.vivo.unionsdk;

/**
 * Another name of ResourceHelper.
 */
public class ResUtil extends ResourceHelper {
}
