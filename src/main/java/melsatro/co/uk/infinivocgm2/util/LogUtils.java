/*
 * A single static Config, changed through its chained setters from getConfig(), decides on each
 * call in log() whether anything is logged, whether a caller header is prepended, and whether the
 * message goes to logcat, to file, or both. The four level methods differ only in the priority
 * they pass. File writing is synchronized, so concurrent callers append whole lines. The day's
 * file name is rebuilt on every write, and a change from the last name triggers cleanup, so
 * cleanup runs on the first write after start-up and at each day change.
 */
package melsatro.co.uk.infinivocgm2.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * App log: each call logs its arguments, joined by spaces, to logcat and, when writing to file is
 * on, appends them to one file per day, "prefix_yyyy-MM-dd.txt", in the configured directory.
 * Files older than saveDays are deleted when a new file is first written to.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static final Config CONFIG = new Config();
    /**
     * SimpleDateFormat is not thread-safe; both formats are used only inside the synchronized
     * write2File and the deleteOldFiles it calls, and both follow the device time zone, so a new
     * day's file starts at local midnight.
     */
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * The file last written to.
     */
    private static File currentFile;

    public static class Config {
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        /**
         * File logging is off by default and also needs dir; with the switch on but dir null,
         * log() skips the file.
         */
        private boolean log2FileSwitch = false;
        private boolean logHeadSwitch = true;
        private String dir;
        private String filePrefix = "log";
        /**
         * -1 keeps every file until setSaveDays gives a positive number.
         */
        private int saveDays = -1;

        /**
         * Master switch: off logs nothing at all.
         */
        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        /**
         * On: each line starts with the thread and the calling class, method and line.
         */
        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            this.logHeadSwitch = logHeadSwitch;
            return this;
        }

        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Config setFilePrefix(String filePrefix) {
            this.filePrefix = filePrefix;
            return this;
        }

        /**
         * Days a log file is kept; 0 or less keeps every file.
         */
        public Config setSaveDays(int saveDays) {
            this.saveDays = saveDays;
            return this;
        }
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    public static void w(Object... contents) {
        log(Log.WARN, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    private static void log(int priority, Object... contents) {
        if (!CONFIG.logSwitch) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (CONFIG.logHeadSwitch) {
            StackTraceElement caller = getCaller();
            // Produces a header like "[main, a.b.Foo.run(Foo.java:42)] " in front of the joined
            // contents.
            message.append('[').append(Thread.currentThread().getName()).append(", ")
                    .append(caller.getClassName()).append('.').append(caller.getMethodName())
                    .append('(').append(caller.getFileName()).append(':').append(caller.getLineNumber()).append(")] ");
        }
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                message.append(' ');
            }
            Object content = contents[i];
            // A Throwable is expanded to its full stack trace; other objects, null included, go
            // through String.valueOf, so null prints as "null".
            message.append(content instanceof Throwable ? Log.getStackTraceString((Throwable) content) : String.valueOf(content));
        }
        if (CONFIG.consoleSwitch) {
            // Log.println takes the priority directly, so one path serves every level.
            Log.println(priority, TAG, message.toString());
        }
        if (CONFIG.log2FileSwitch && CONFIG.dir != null) {
            write2File(priority, message.toString());
        }
    }

    /**
     * The first frame after this class's own, below the frames of getStackTrace itself.
     */
    private static StackTraceElement getCaller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Walks from the top of the stack: the frames before the first LogUtils frame belong to
        // getStackTrace itself, then come this class's own frames, and the first frame after them
        // is the caller.
        boolean inLogUtils = false;
        for (StackTraceElement element : stack) {
            boolean isLogUtils = element.getClassName().equals(LogUtils.class.getName());
            if (inLogUtils && !isLogUtils) {
                return element;
            }
            inLogUtils |= isLogUtils;
        }
        // Fallback when no frame follows a LogUtils frame; it returns the bottom frame rather than
        // null, so the header code never dereferences null.
        return stack[stack.length - 1];
    }

    private static synchronized void write2File(int priority, String message) {
        Date now = new Date();
        String day = DAY_FORMAT.format(now);
        File dir = new File(CONFIG.dir);
        // If the directory cannot be created, the message is dropped from the file; it has already
        // gone to logcat when the console switch is on.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, CONFIG.filePrefix + "_" + day + ".txt");
        // currentFile starts null, so the first write of each process runs cleanup.
        if (!file.equals(currentFile)) {
            currentFile = file;
            deleteOldFiles(dir, now);
        }
        // Opening in append mode for each message keeps no file handle open between calls, at the
        // cost of an open and close every time.
        try (FileWriter writer = new FileWriter(file, true)) {
            // The priority indexes the letter string from Log.VERBOSE (2): DEBUG (3) gives D,
            // ERROR (6) gives E, ASSERT (7) gives A.
            writer.write(TIME_FORMAT.format(now) + " " + "VDIWEA".charAt(priority - Log.VERBOSE) + " " + message + "\n");
        } catch (IOException e) {
            Log.e(TAG, "log to file failed", e);
        }
    }

    private static void deleteOldFiles(File dir, Date now) {
        File[] files = dir.listFiles();
        // saveDays of 0 or less keeps every file, and a null listing from the directory is skipped
        // as well.
        if (CONFIG.saveDays <= 0 || files == null) {
            return;
        }
        String prefix = CONFIG.filePrefix + "_";
        for (File file : files) {
            String name = file.getName();
            if (!name.startsWith(prefix) || !name.endsWith(".txt")) {
                continue;
            }
            try {
                // Strips the prefix and the four-character ".txt" suffix and parses the rest as a
                // day, which yields local midnight of that day.
                Date fileDay = DAY_FORMAT.parse(name.substring(prefix.length(), name.length() - 4));
                // With saveDays 7, a file goes once now is more than seven days past the start of
                // its day; today's file is never older than one day, so it is never deleted.
                if (now.getTime() - fileDay.getTime() > TimeUnit.DAYS.toMillis(CONFIG.saveDays)) {
                    // The result of delete is ignored; a file that stays is listed and tried again
                    // at the next cleanup.
                    file.delete();
                }
            } catch (ParseException e) {
                // not one of ours
            }
        }
    }
}
