/*
 * Uses reflection to release views that the system InputMethodManager keeps in private fields, so
 * that a finishing context's views are not held. For each listed field, it nulls the reference if
 * the view there was created with the given context. A view from another context stops the scan of
 * the remaining fields, and any reflection failure is printed and skipped.
 */
package com.zalnetia.core.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 消除输入法内存泄露
 * 
 */
public class InputMethodUtils {
	/**
	 * InputMethodManager中可能持有View的字段
	 */
	private static String[] viewFieldNames = new String[]{"mCurRootView","mServedView","mNextServedView"};

	public static void clearInputMethodLeak(Context destNeedContext) {
		if(destNeedContext!=null){
			InputMethodManager inputMethodManager = (InputMethodManager) destNeedContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(inputMethodManager!=null){
				for (String viewName:viewFieldNames) {
					try {
						Field field = inputMethodManager.getClass().getDeclaredField(viewName);
						if (!field.isAccessible()) {
							field.setAccessible(true);
						}
						Object obj = field.get(inputMethodManager);
						
						if(obj!=null&&obj instanceof View){
							View v = (View) obj;
							// Compares by identity: only views whose context is exactly
							// destNeedContext are cleared.
							if (v.getContext()==destNeedContext) {
								field.set(inputMethodManager, null);
							}else{
								break;
							}
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
