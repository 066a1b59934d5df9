/*
 * Callback that ReqTask calls on the main thread with the reply body, or with null after a failed
 * request.
 */
package com._65.sdk.utils;

/**
 * 接收网络请求的返回内容
 */
public interface AsynTaskDelegate {

	public void execute(String result);
}
