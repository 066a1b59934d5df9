/*
 * Thin wrapper over a caller-supplied Properties object of string settings; put writes into that
 * same object, so anyone sharing it sees the change.
 */
package com._65.sdk;

import java.util.Properties;

/**
 * SDK配置参数，读自assets里的配置文件
 */
public class SDKParams {

	private Properties props;

	public SDKParams(Properties props) {
		this.props = props;
	}

	public boolean contains(String key) {
		return props.containsKey(key);
	}

	public void put(String key, String value) {
		props.setProperty(key, value);
	}

	public String getString(String key) {
		return props.getProperty(key);
	}

	/**
	 * "true"（不分大小写）为真，其余及缺省为假
	 */
	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(props.getProperty(key));
	}
}
