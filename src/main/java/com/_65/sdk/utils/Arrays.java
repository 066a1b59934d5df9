/*
 * Linear search; a null array element throws NullPointerException, while a null value just matches
 * nothing.
 */
package com._65.sdk.utils;

public class Arrays {

	/**
	 * 数组中是否有与value相等的字符串
	 */
	public static boolean contain(String[] array, String value) {
		for (String item : array) {
			if (item.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
