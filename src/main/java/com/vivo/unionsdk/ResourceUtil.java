package com.vivo.unionsdk;

/**
 * Another name of ResourceHelper.
 */
public class ResourceUtil extends ResourceHelper {
}
