/*
 * Formats log lines with a timestamp, priority and tag and appends them to
 * "<configLoader.name>.log" in the gid directory. Lines gather in the static LogBuffer shared by
 * every instance. Once 20 are pending, that batch is written on TaskExecutor. Whatever is pending
 * is also written when the idle handler registered in the constructor runs.
 */
package gid;

import android.os.MessageQueue;
import android.text.format.DateFormat;

import executor.TaskExecutor;
import filestore.LogFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Buffers log lines and appends them to a log file under the gid directory on external storage.
 */
public final class FileLogger implements LogSink {
    /**
     * At 6, only lines with priority 6 or higher are kept.
     */
    public static int level = 6;

    @Override
    public final void log(int tid, String tag, String msg) {
        if (tid < level) return;
        String line;
        // Calendar is not thread-safe. The shared instance is set and read under the class lock so
        // concurrent callers don't stamp each other's times.
        synchronized (LogBuffer.class) {
            LogBuffer.calendar.setTimeInMillis(System.currentTimeMillis());
            // The pattern gives a line such as "<yyMMdd HH:mm:ss> [6][Net] timeout", with the
            // priority printed as a number.
            line = String.format("%s [%s][%s] %s",
                    DateFormat.format("yyMMdd HH:mm:ss", LogBuffer.calendar).toString(), tid, tag, msg);
        }

        String[] flushLines = null;
        ArrayList<String> pending = LogBuffer.pending;
        // The batch is copied and cleared under the lock so the file write happens outside it.
        // Lines added meanwhile start the next batch.
        synchronized (pending) {
            pending.add(line);
            if (pending.size() >= 20) {
                flushLines = pending.toArray(new String[pending.size()]);
                pending.clear();
            }
        }
        if (flushLines != null) {
            Runnable flushTask = new FlushTask(flushLines);
            TaskExecutor.instance.execute(flushTask);
        }
        return;
    }

    @Override
    public final int level() {
        return FileLogger.level;
    }

    /**
     * Every logger built registers one more idle handler, and each handler flushes the same shared
     * buffer.
     */
    public FileLogger() {
        super();
        MessageQueue.IdleHandler flushOnIdle = new FlushOnIdle();
        TaskExecutor.addIdleHandler(flushOnIdle);

        return;
    }

    /**
     * The path is rebuilt on every call. With no gid directory the batch is dropped.
     * manager.configLoader.name is read only when a directory exists, and then GidManager.instance
     * must be set.
     */
    public static void flushToFile(FileLogger ctx, String[] lines) {
        GidManager manager = GidManager.instance;
        LogFile file;
        String dir = ExternalStorage.GidFileLocator.getGidFilePath();
        if (dir == null) {
            file = null;
        } else {
            String fileName = new StringBuilder().append(manager.configLoader.name).append(".log").toString();
            file = new LogFile(new File(dir), fileName);
        }
        if (file == null) {
            return;
        }
        PrintWriter pw = null;
        try {
            FileOutputStream stream = new FileOutputStream(file.path, true);
            OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");

            // Append mode keeps earlier batches. UTF-8 is requested explicitly, and autoflush
            // makes each println flush.
            pw = new PrintWriter(writer, true);
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        // If opening the file failed, the batch is lost and only the stack trace is printed.
        if (pw != null) {
            try {
                for (String line : lines) {
                    pw.print(line);
                    pw.println();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on the normal return as well, so the file is closed after every batch.
                pw.close();
            }
        }
        return;
    }

    public static final class LogBuffer {
        /**
         * Capacity 20 matches the flush threshold. Every access synchronizes on this list.
         */
        public static final ArrayList<String> pending = new ArrayList<>(20);
        public static Calendar calendar = Calendar.getInstance();
    }

    public final class FlushOnIdle implements MessageQueue.IdleHandler {
        @Override
        public final boolean queueIdle() {
            String[] flushLines = null;
            ArrayList<String> pend = LogBuffer.pending;
            synchronized (pend) {
                if (pend.size() > 0) {
                    flushLines = pend.toArray(new String[pend.size()]);
                    pend.clear();
                }
            }
            if (flushLines != null) {
                flushToFile(FileLogger.this, flushLines);
            }
            return true;
        }
    }

    public final class FlushTask implements Runnable {
        /**
         * A batch removed from the buffer; only this task holds it.
         */
        public final String[] lines;

        public FlushTask(String[] _lines) {
            this.lines = _lines;
        }

        @Override
        public final void run() {

            String[] argLines = lines;
            FileLogger self = FileLogger.this;
            flushToFile(self, argLines);

            return;
        }
    }

}
