/*
 * Pay plugin contract; _65Pay forwards each game payment to the one implementation that
 * _65SDK.init created.
 */
package com._65.sdk;

/**
 * 支付插件接口
 */
public interface I65Pay {

	public void pay(PayParams data);
}
