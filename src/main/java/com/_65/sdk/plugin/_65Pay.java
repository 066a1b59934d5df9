/*
 * Holds the pay plugin that _65SDK.init creates; pay does nothing until init stores a non-null
 * plugin, and each later init replaces it.
 */
package com._65.sdk.plugin;

import com._65.sdk.I65Pay;
import com._65.sdk.PayParams;

/**
 * 支付插件入口，游戏通过它调用渠道的支付插件
 */
public class _65Pay {

	private static _65Pay instance;

	private I65Pay payPlugin;

	public static _65Pay getInstance() {
		if (instance == null) {
			instance = new _65Pay();
		}
		return instance;
	}

	public void init(I65Pay payPlugin) {
		this.payPlugin = payPlugin;
	}

	public void pay(PayParams data) {
		if (payPlugin == null) return;
		payPlugin.pay(data);
	}
}
