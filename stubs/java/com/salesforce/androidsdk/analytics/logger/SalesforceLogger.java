/*
 * Stand-in for the vendor mobile SDK's component logger (not the vendor's code): each component's
 * lines go to logcat and to a file under the app's files, handed over once by its file logger.
 */
package com.salesforce.androidsdk.analytics.logger;

import android.content.Context;
import android.util.Log;

import com.salesforce.androidsdk.app.SalesforceSDKManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SalesforceLogger {
    public enum Level { OFF, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private static final String SUFFIX = ".log";

    private final FileLogger fileLogger;
    private Level logLevel = Level.INFO;

    private SalesforceLogger(String component, Context context) {
        this.fileLogger = new FileLogger(new File(logDir(context), component + SUFFIX));
    }

    private static File logDir(Context context) {
        return new File(context.getFilesDir(), "sf_logs");
    }

    public static SalesforceLogger getLogger(String component, Context context) {
        // Each call builds a new logger at level INFO, so a level set on one caller's logger is
        // lost to the next; the SDK keeps one logger per component and returns it again.
        return new SalesforceLogger(component, context);
    }

    /** The components whose log file exists. */
    public static Set<String> getComponents() {
        Set<String> components = new TreeSet<>();
        File[] files = logDir(SalesforceSDKManager.getInstance().getAppContext()).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            components.add(files[i].getName().replace(SUFFIX, ""));
        }
        return components;
    }

    public FileLogger getFileLogger() {
        return fileLogger;
    }

    public void setLogLevel(Level level) {
        logLevel = level;
    }

    public void log(Level level, String tag, String message, Throwable e) {
        if (level.ordinal() > logLevel.ordinal()) {
            return;
        }
        String text = e == null ? message : message + "\n" + Log.getStackTraceString(e);
        // DEBUG and VERBOSE lines go to logcat at INFO priority here, while the SDK logs them at
        // debug and verbose priority.
        Log.println(level == Level.ERROR ? Log.ERROR : level == Level.WARN ? Log.WARN : Log.INFO, tag, text);
        fileLogger.addLogLine(level + " " + tag + ": " + text);
    }

    /** One component's log file; its reads and writes take a lock on the class. */
    public static class FileLogger {
        private final File file;

        FileLogger(File file) {
            this.file = file;
        }

        public void addLogLine(String line) {
            synchronized (FileLogger.class) {
                write(line);
            }
        }

        private void write(String line) {
            if (!file.getParentFile().isDirectory()) {
                file.getParentFile().mkdirs();
            }
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(line.replace("\n", "\n  ") + "\n");
            } catch (IOException ignored) {
                // A log line that can't be written is dropped.
            }
        }

        /** The lines logged since the last call; the file is emptied. */
        public List<String> readAndRemoveFileAsList() {
            synchronized (FileLogger.class) {
                return read();
            }
        }

        private List<String> read() {
            if (!file.exists()) {
                return new ArrayList<>();
            }
            try {
                List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
                file.delete();
                return lines;
            } catch (IOException e) {
                return null;
            }
        }
    }
}
