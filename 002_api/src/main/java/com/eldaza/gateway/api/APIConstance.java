/*
 * Loads a properties file into a static map and records the file's directory as rootPath, which
 * other classes prefix to file names read from the configuration. getConfig returns null for every
 * key until initialize has run. When logConfigFile is set, initialize also resets logging from
 * that file.
 */
package com.eldaza.gateway.api;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class APIConstance {

	/**
	 * 各文件路径的根目录，在项目初始化时设值
	 */
	public static String rootPath;

	/*************************************** API项目初始化参数HashMap *************************************************/
	private static HashMap<String, String> configMap = new HashMap<String, String>();

	/**
	 * 加载配置文件，并按配置初始化日志
	 * 
	 * @param configFile
	 *            项目配置文件名，含全路径
	 */
	public static void initialize(String configFile) {
		// rootPath keeps the trailing separator: "/opt/app/api.properties" gives "/opt/app/". With
		// no separator, lastIndexOf returns -1 and rootPath becomes "".
		rootPath = configFile.substring(0, configFile.lastIndexOf(System
				.getProperty("file.separator")) + 1);

		FileInputStream inStream = null;

		// 根据配置文件加载各项配置
		try {
			inStream = new FileInputStream(configFile);

			Properties properties = new Properties();
			properties.load(inStream);

			for (Enumeration<?> enu = properties.propertyNames(); enu
					.hasMoreElements();) {
				String name = (String) enu.nextElement();
				String value = properties.getProperty(name);

				// The map is never cleared, so calling initialize again merges files, and later
				// values overwrite earlier ones.
				configMap.put(name, value);
			}

			String logConfigFile = configMap.get("logConfigFile");
			// Trace.reset reads enableLog from this map, so it must run after the loop; if
			// logConfigFile is absent or empty, reset is never called and Trace output stays off.
			if (logConfigFile != null && !"".equals(logConfigFile)) {
				Trace.reset(rootPath + configMap.get("logConfigFile"));
			}
		} catch (Exception ex) {
			// Any failure, including a missing file, is rethrown unchecked; rootPath has already
			// been set by then.
			throw new IllegalStateException("Failed to load configuration file: "
					+ configFile, ex);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	/**
	 * 返回当前配置的项目参数值
	 * 
	 * @param key
	 *            要请求的参数名
	 * @return 参数对应的值
	 * 
	 */
	public static String getConfig(String key) {
		return configMap.get(key);
	}

}
