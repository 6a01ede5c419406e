/*
 * Records uncaught exceptions to a log file. init stores the previous default handler and installs
 * this one. On a crash the stack trace is turned into text, prefixed with version, time, model and
 * OS version, and appended to linju_error.txt in the log directory; the process is then killed
 * after a 300 ms pause. The previous handler is called only when handleException returns false,
 * which happens for a null throwable.
 */
package com.zalnetia.linju.config;

import android.content.Context;
import android.os.Looper;

import com.zalnetia.core.base.app.AppConfig;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.util.FileUtil;
import com.zalnetia.core.util.SwitchUtil;
import com.zalnetia.linju.util.DateCompareUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 崩溃日志工具
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    /**
     * The handler that was in place before init, kept for the null-throwable case.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Shared instance, created by getInstance on its first call.
     */
    private static CrashHandler instance;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public CrashHandler() {
    }

    /**
     * 写错误日志
     */
    private void writeErrorLog(String error) {
        try {
            // Builds a header of version, time, model and OS version, then the trace and a blank
            // line, so appended entries stay separated.
            error = "版本号: " + AppConfig.versionName + "\n" +
                    "时间: " + DateCompareUtil.getCurrentTime() + "\n" +
                    "机型: " + AppConfig.model + "\n" +
                    "系统版本: " + AppConfig.osVersion + "\n" +
                    "内容: \n" + error + "\n\n";
            // The text with its header goes to uploadLog before the file is written; in debug mode
            // uploadLog returns at once.
            uploadLog(error);

            File dir = new File(FileUtil.getLogDir());
            File errorFile = new File(dir, "linju_error" + ".txt");
            // Appends to one file, so entries from earlier crashes are kept; any failure is
            // printed and dropped so the crash path goes on, and the file is closed either way.
            Writer writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(errorFile, true)));
            try {
                writer.write(error);
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理异常
     */
    private boolean handleException(Throwable ex) {
        // A null throwable is reported as unhandled, so uncaughtException can fall back to the
        // previous handler.
        if (ex == null) {
            return false;
        }
        String error = getStackTraceString(ex);
        ex.printStackTrace();
        // Starts a thread that prepares a Looper and runs its loop when init has set a context.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                if (context != null) {
                    Looper.loop();
                }
            }
        }.start();
        writeErrorLog(error);
        return true;
    }

    /**
     * 获取异常对应的字符串
     */
    private String getStackTraceString(Throwable ex) {
        // Prints the full trace, causes included, into an in-memory writer and returns it as text.
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        printWriter.close();
        return info.toString();
    }

    private void uploadLog(String error) {
        if (SwitchUtil.isDebugMode(AppContext.instance)) {
            return;
        }
    }

    public void init(Context context) {
        this.context = context;
        // Captures the existing handler before replacing it, so it can still be called later.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A non-null exception is logged, then the process ends. A null one goes to the previous
        // handler if there is one, and otherwise reaches the same shutdown branch.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            System.out.println("开始关闭程序");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            System.out.println("成功关闭程序");
        }
    }
}
