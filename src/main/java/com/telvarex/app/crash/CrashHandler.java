package com.telvarex.app.crash;

import static com.telvarex.app.util.ProguardCheck.DEBUG;

import android.util.Log;

import com.telvarex.app.util.FileUtils;
import com.telvarex.app.util.IoUtils;
import com.telvarex.app.util.PathUtils;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private String logDir = "";

    /** The handler in place before register(); it ends the process once the log is written. */
    private Thread.UncaughtExceptionHandler previousHandler;

    /**
     * Constructor.
     *
     * @param logDir - the specified path that contains crash log file(s)
     */
    public CrashHandler(String logDir) {
        this.logDir = logDir;
    }

    protected static String formatTime(long time, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(time));
    }

    /**
     * register this handler.
     */
    public void register() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Hook for subclasses to trigger their own customized work on a crash.
     * This trigger does not affect things done by this handler.
     *
     * @param thread - a thread that crashed
     * @param ex - an exception that causes the crash
     */
    protected void onCrash(final Thread thread, final Throwable ex) {
        // no-op by default
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable is ignored entirely, so onCrash is not called either.
        if (null == ex) {
            return;
        }
        // Runs before any logging, so an exception thrown from the hook skips writing the crash
        // file.
        onCrash(thread, ex);
        String simpleName = getClass().getSimpleName();
        if (DEBUG) {
            Log.e(simpleName, "为何要罢工?");
            ex.printStackTrace();
        }
        // One file per second of crash time; two crashes in the same second append to the same
        // file because the stream opens in append mode.
        String logFileName = String.format("crash-%s.txt", formatTime(System.currentTimeMillis(), "yyyyMMdd-HHmmss"));
        String logPath = PathUtils.getExternalPath(logDir, logFileName);
        FileUtils.createPath(logPath);
        FileOutputStream fos = null;
        OutputStreamWriter out = null;
        java.lang.Process process = null;
        BufferedReader reader = null;
        try {
            fos = new FileOutputStream(logPath, true);
            out = new OutputStreamWriter(fos, "UTF-8");
            String time = formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            String lineEnd = System.getProperty("line.separator", "\r\n");
            out.append("====== 为何要罢工? ======" + lineEnd);
            out.append(time);
            out.append(lineEnd);
            out.append("message:");
            // getMessage may be null, which appends the text "null".
            out.append(ex.getMessage());
            out.append(lineEnd);
            out.append(Log.getStackTraceString(ex));
            out.append(lineEnd);
            // Flushed first so the trace reaches disk even if the logcat step fails.
            out.flush();
            // Dumps the current logcat buffer after the stack trace; an IOException here still
            // leaves the already flushed trace in the file.
            process = Runtime.getRuntime().exec("logcat -d -v time");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
                out.append(lineEnd);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is closed before the stream it wraps; the logcat process goes with its
            // pipe.
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(reader);
            if (process != null) process.destroy();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
