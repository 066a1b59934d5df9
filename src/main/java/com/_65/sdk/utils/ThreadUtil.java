/*
 * Enum singleton: INST owns one cached pool, and excute hands each runnable to it without waiting.
 */
package com._65.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池。任务可能长时间占住线程（如等待网络应答），所以用可增长的线程池
 */
public enum ThreadUtil {
	INST;

	private ExecutorService executor = Executors.newCachedThreadPool();

	public void excute(Runnable runnable) {
		executor.execute(runnable);
	}
}
