/*
 * Provides static, level-gated logging that forwards accepted messages to a shared LogDispatcher,
 * which passes each one to every sink in its chain in order. A call goes through only when its
 * priority is at least the static level. GidManager replaces that level with the minimum level
 * reported by the dispatcher's sinks. Formatted variants build the string only after the level
 * check passes.
 */
package gid;

import android.util.Log;

public final class GidLog {

    /**
     * Equals Android's highest priority (ASSERT), so it is the upper bound when LogDispatcher
     * takes the minimum of its sink levels.
     */
    public static final int ALL = 7;

    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;

    /**
     * Mutable threshold shared by every method below. With the default ERROR (6), debug (3), info
     * (4) and warn (5) are dropped and only error calls reach the dispatcher.
     */
    public static int level = ERROR;

    public static void debug(String tag, String msg) {
        if (DEBUG >= level) {
            LogDispatcher.INSTANCE.log(DEBUG, tag, msg);
        }
    }

    public static void debug(String tag, String msgFormat, Object... args) {
        if (DEBUG >= level) {
            // Formatting happens inside the check, so suppressed calls never pay for String.format
            // or risk a format exception.
            String message = String.format(msgFormat, args);
            LogDispatcher.INSTANCE.log(DEBUG, tag, message);
        }
    }

    public static void info(String tag, String msg) {
        if (INFO >= level) {
            LogDispatcher.INSTANCE.log(INFO, tag, msg);
        }
    }

    public static void infoFormat(String tag, String msgFormat, Object... args) {
        if (INFO >= level) {
            String message = String.format(msgFormat, args);
            LogDispatcher.INSTANCE.log(INFO, tag, message);
        }
    }

    public static void warn(String tag, String msg) {
        if (WARN >= level) {
            LogDispatcher.INSTANCE.log(WARN, tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (ERROR >= level) {
            LogDispatcher.INSTANCE.log(ERROR, tag, msg);
        }
    }

    public static void errorFormat(String tag, String msgFormat, Object... args) {
        if (ERROR >= level) {
            String message = String.format(msgFormat, args);
            LogDispatcher.INSTANCE.log(ERROR, tag, message);
        }
    }

    public static final class LogDispatcher implements LogSink {
        /**
         * Volatile, so a replacement dispatcher assigned on one thread is seen by logging calls on
         * others.
         */
        public static volatile LogDispatcher INSTANCE = new LogDispatcher();
        public LogChain chain;

        /**
         * Builds a chain whose first cell holds the Android sink with the file sink added after
         * it, so messages go to logcat first and then to the file.
         */
        public LogDispatcher() {
            LogSink androidLogger = new AndroidLogger();
            LogSink fileLogger = new FileLogger();
            LogChain logChain = new LogChain(androidLogger);
            logChain.add(fileLogger);
            chain = logChain;
        }

        @Override
        public final void log(int priority, String tag, String msg) {
            // Walks the chain in order. An exception from one sink stops delivery to the sinks
            // after it.
            for (LogChain cell = chain; cell != null; cell = (LogChain) cell.next) {
                ((LogSink) cell.value).log(priority, tag, msg);
            }
        }

        @Override
        public final int level() {
            // Starts from ALL and lowers it to the smallest sink level. With sinks at 4 and 7 the
            // result is 4, and a null chain yields 7.
            int level = ALL;
            for (LogChain cell = chain; cell != null; cell = (LogChain) cell.next) {
                level = Math.min(level, ((LogSink) cell.value).level());
            }
            return level;
        }
    }
}
