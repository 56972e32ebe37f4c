/*
 * Default handler for uncaught exceptions, installed by init. It logs the exception and writes its
 * stack trace to a timestamped file under the app's files/crash directory. Then it passes the
 * exception on to the handler that was installed before it.
 */
package com.lib.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 未捕获异常：把堆栈写到 files/crash/ 下，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The check keeps a repeated init from storing this handler as its own predecessor, which
        // would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e("crash in " + thread.getName() + ": " + ex);
        // context is set only by init, so init must run before any crash is handled.
        File dir = new File(context.getFilesDir(), "crash");
        // If the directory can neither be found nor created, the file is skipped, but the earlier
        // handler is still called.
        if (dir.exists() || dir.mkdirs()) {
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
                ex.printStackTrace(writer);
            } catch (IOException e) {
                LogUtil.e("write crash log failed: " + e);
            }
        }
        if (defaultHandler != null) {
            // The earlier handler still runs, so the usual crash handling still happens after the
            // log is written.
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
