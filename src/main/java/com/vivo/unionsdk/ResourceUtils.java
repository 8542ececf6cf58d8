package com.vivo.unionsdk;

/**
 * Another name of ResourceHelper.
 */
public class ResourceUtils extends ResourceHelper {
}
