package com.cn.quademex.plugin.gcf.util;

/**
 * Receiver of incoming SMS, kept by JavaApplicationManager.
 */
public interface SMSRecvListener {
}
