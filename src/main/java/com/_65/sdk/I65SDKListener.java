/*
 * Game-side callbacks; _65SDK's on* methods forward channel results here as an int code plus a
 * message, and skip the call when no listener is set.
 */
package com._65.sdk;

/**
 * 游戏接收SDK结果的回调
 */
public interface I65SDKListener {

	public void onInitResult(int code, String msg);

	public void onLoginResult(int code, String msg);

	public void onResult(int code, String msg);

	public void onSwitchAccount(int code, String msg);

	public void onLogoutResult(int code, String msg);

	public void onExit(int code, String msg);

	public void onPayResult(int code, String msg);

	public void onAntiAddiction(int code, String msg);
}
