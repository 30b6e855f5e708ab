/*
 * Crash logging: init records the directory and installs the one instance in front of the current
 * default handler. When an exception is uncaught, the thread name and stack trace go to a
 * timestamped file, and the crash then goes to the earlier handler.
 */
package com.hikvision.common.logging;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception's stack trace to a file in the crash directory, then lets the
 * handler that was installed before deal with it.
 */
public class CrashLogger implements Thread.UncaughtExceptionHandler {

    private static final CrashLogger INSTANCE = new CrashLogger();

    private Thread.UncaughtExceptionHandler previousHandler;
    private File crashDir;

    private CrashLogger() {
    }

    public static CrashLogger getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String crashDirPath) {
        crashDir = new File(crashDirPath);
        // Repeated init keeps the first previous handler, so this instance never becomes its own
        // previous handler and loops on a crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Names are second-precise, so two crashes in the same second write to one file name and
        // the later one overwrites it.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // Creates the directory at the first crash; if that fails nothing is written, but the
        // crash is still passed on.
        if (crashDir.isDirectory() || crashDir.mkdirs()) {
            try (PrintWriter writer = new PrintWriter(new FileWriter(
                    new File(crashDir, "crash_" + time + ".log")))) {
                writer.println("thread: " + thread.getName());
                throwable.printStackTrace(writer);
            } catch (IOException e) {
                PLog.e(e);
            }
        }
        // With no earlier handler the crash goes no further than the log file.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
