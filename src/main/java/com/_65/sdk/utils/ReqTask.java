/*
 * Construct, then execute once: doInBackground sends the form with _65HttpUtils.httpPost, and
 * onPostExecute hands its result to the delegate.
 */
package com._65.sdk.utils;

import android.os.AsyncTask;

import java.util.Map;

/**
 * 在后台线程把参数POST到url，在主线程把返回内容交给delegate
 */
public class ReqTask extends AsyncTask<Void, Void, String> {

	private AsynTaskDelegate delegate;
	private Map<String, String> params;
	private String url;

	public ReqTask(AsynTaskDelegate delegate, Map<String, String> params, String url) {
		this.delegate = delegate;
		this.params = params;
		this.url = url;
	}

	@Override
	protected String doInBackground(Void... voids) {
		return _65HttpUtils.httpPost(url, params);
	}

	@Override
	protected void onPostExecute(String result) {
		// A null result from a failed request reaches the delegate unchanged.
		delegate.execute(result);
	}
}
