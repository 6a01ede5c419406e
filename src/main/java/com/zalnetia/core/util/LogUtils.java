package com.zalnetia.core.util;

import com.orhanobut.a.b_2;
import com.orhanobut.a.d;
import com.orhanobut.a.g;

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
	public static g createLogger(String tag, boolean showThread, boolean debug, int methodOffset) {
        LogUtils.debug = debug;
        return d.a(tag)
                .a(showThread ? b_2.FULL : b_2.NONE)
                .a(methodOffset);
    }
	/**
	 * <p>默认tag
	 * @param object
	 */
	public static void logObject(Object object) {
        // A null object is logged as the literal text NULL instead of throwing.
        d.c(object != null ? object.toString() : "NULL");
    }
	/**
	 * <p>将text的文本打在tag标记后面
	 * @param tag
	 * @param object
	 */
	public static void logTagged(String tag,Object object) {
        d.b(tag)
                .a(object != null ? object.toString() : "NULL", new Object[0]);
    }
	/**
	 * <p>将text的文本用debug打印出来
	 * @param object
	 */
	public static void logDebug(Object object) {
		d.a(object != null ? object.toString() : "NULL", new Object[0]);
	}
	/**
	 * <p>按debug开关选择不同方式打印tag后的文本
	 * @param tag
	 * @param object
	 */
	public static void logTagDebug(String tag,Object object){
		// With debug on, text is logged through b; with it off, through d.
		if(debug){
			d.b(tag)
            .b(object != null ? object.toString() : "NULL");
		}else{
			d.b(tag)
            .d(object != null ? object.toString() : "NULL");
		}
		
	}
}
