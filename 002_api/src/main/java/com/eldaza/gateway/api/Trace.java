package com.eldaza.gateway.api;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.xml.DOMConfigurator;

public class Trace {

	public static final String Debug = "D";
	public static final String Info = "I";
	public static final String Warn = "W";
	public static final String Error = "E";

	public static final String unAssignedCategory = "unAssigned";
	public static final String apiCategory = "API";

	public static boolean enableTraces = false;

	/**
	 * 重置Log4J，使用提供的配置文件。
	 * 
	 * @param filePath
	 *            XML格式的日志配置文件的全路径。
	 */
	public static final synchronized void reset(String filePath) {

		enableTraces = getEnableTraces();

		if (filePath == null || filePath.trim().length() == 0)
			return;

		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			try {
				DOMConfigurator.configure(filePath);
				System.out.println("Initialize logging with config file: "
						+ filePath + " successful.");
			} catch (Exception e) {
				System.out.println("Initialize logging with config file: "
						+ filePath + " failed.");
				e.printStackTrace();
			}
		} else {
			System.out.println("Initialize logging config file: " + filePath
					+ " not exist!");
		}
	}

	/**
	 * Generate a debug trace message in the API category.
	 * 
	 * @param msg
	 *            Message content.
	 */
	public static final void debug(String msg) {
		trace(apiCategory, Debug, msg);
	}

	/**
	 * Generate an info trace message in the API category.
	 * 
	 * @param msg
	 *            Message content.
	 */
	public static final void info(String msg) {
		trace(apiCategory, Info, msg);
	}

	/**
	 * Generate a warning trace message in the API category.
	 * 
	 * @param msg
	 *            Message content.
	 */
	public static final void warn(String msg) {
		trace(apiCategory, Warn, msg);
	}

	/**
	 * Generate an error trace message in the API category.
	 * 
	 * @param msg
	 *            Message content.
	 */
	public static final void error(String msg) {
		trace(apiCategory, Error, msg);
	}

	/**
	 * Generate an error trace message in the API category.
	 * 
	 * @param msg
	 *            Message content.
	 * @see Throwable
	 */
	public static final void error(String msg, Throwable t) {
		trace(apiCategory, Error, msg, t);
	}

	/**
	 * Generate an error trace message in the API category.
	 * 
	 * @see Throwable
	 */
	public static final void error(Throwable t) {
		trace(apiCategory, Error, "", t);
	}

	/**
	 * 按照指定的类别和级别向日志子系统发送消息
	 * 
	 * @param category
	 *            类别名
	 * @param level
	 *            消息级别
	 * @param msg
	 *            消息内容
	 */
	public static final synchronized void trace(String category, String level,
			String msg) {
		if (!enableTraces)
			return;

		if (category == null || category.trim().length() == 0) {
			category = unAssignedCategory;
		}

		Log log = LogFactory.getLog(category);
		if (Debug.equals(level)) {
			if (log.isDebugEnabled())
				log.debug(msg);
		} else if (Info.equals(level)) {
			if (log.isInfoEnabled())
				log.info(msg);
		} else if (Warn.equals(level)) {
			if (log.isWarnEnabled())
				log.warn(msg);
		} else if (Error.equals(level)) {
			if (log.isErrorEnabled())
				log.error(msg);
		}
	}

	/**
	 * 按照指定的类别和级别向日志子系统发送消息
	 * 
	 * @param category
	 *            类别名
	 * @param level
	 *            消息级别
	 * @param msg
	 *            消息内容
	 * @param t
	 *            错误对象
	 */
	public static final synchronized void trace(String category, String level,
			String msg, Throwable t) {
		if (!enableTraces)
			return;

		if (category == null || category.trim().length() == 0) {
			category = unAssignedCategory;
		}

		Log log = LogFactory.getLog(category);
		if (Debug.equals(level)) {
			if (log.isDebugEnabled())
				log.debug(msg, t);
		} else if (Info.equals(level)) {
			if (log.isInfoEnabled())
				log.info(msg, t);
		} else if (Warn.equals(level)) {
			if (log.isWarnEnabled())
				log.warn(msg, t);
		} else if (Error.equals(level)) {
			if (log.isErrorEnabled())
				log.error(msg, t);
		}

	}

	/**
	 * 获取是否开启日志输出
	 * 
	 * @return true 开启 false 未开启
	 */
	private static boolean getEnableTraces() {
		String enableLog = APIConstance.getConfig("enableLog");
		return "true".equalsIgnoreCase(enableLog);
	}

}
