package com.zalnetia.core.util;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

/**
 * description: 日志工具类
 * 
 */
public class LogUtils {

	private static boolean debug = false;

	/**
	 * This also sets the static debug flag that logTagDebug reads, so the last logger created
	 * decides how it logs.
	 */
	public static Settings createLogger(String tag, boolean logEnabled, boolean debug, int methodOffset) {
        LogUtils.debug = debug;
        return Logger.init(tag)
                .logLevel(logEnabled ? LogLevel.FULL : LogLevel.NONE)
                .methodOffset(methodOffset);
    }
	/**
	 * <p>默认tag
	 * @param object
	 */
	public static void logObject(Object object) {
        // A null object is logged as the literal text NULL instead of throwing.
        Logger.json(object != null ? object.toString() : "NULL");
    }
	/**
	 * <p>将text的文本打在tag标记后面
	 * @param tag
	 * @param object
	 */
	public static void logTagged(String tag,Object object) {
        Logger.t(tag)
                .d(object != null ? object.toString() : "NULL", new Object[0]);
    }
	/**
	 * <p>将text的文本用debug打印出来
	 * @param object
	 */
	public static void logDebug(Object object) {
		Logger.d(object != null ? object.toString() : "NULL", new Object[0]);
	}
	/**
	 * <p>按debug开关选择不同方式打印tag后的文本
	 * @param tag
	 * @param object
	 */
	public static void logTagDebug(String tag,Object object){
		// With debug on, text is logged through json; with it off, through i.
		if(debug){
			Logger.t(tag)
            .json(object != null ? object.toString() : "NULL");
		}else{
			Logger.t(tag)
            .i(object != null ? object.toString() : "NULL");
		}
		
	}
	/**
	 * <p>debug级别打印文本
	 */
	public static void debug(String text) {
		logDebug(text);
	}
}
