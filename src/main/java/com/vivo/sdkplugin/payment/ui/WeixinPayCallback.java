/*
 * Callback that a WeChat-paying page implements to react when WeChat is not installed.
 */
package com.vivo.sdkplugin.payment.ui;

/**
 * The page that pays with WeChat, told when WeChat is not there to pay.
 */
public interface WeixinPayCallback {
    void onWeixinNotInstalled();
}
