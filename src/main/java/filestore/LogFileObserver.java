package filestore;

import android.os.FileObserver;

/** Watches a LogFile's path for its storage (FileJsonStorage); events are only received. */
public final class LogFileObserver extends FileObserver {

    public final LogFile logFile;

    public LogFileObserver(LogFile logFile, String path) {
        super(path);
        this.logFile = logFile;
    }

    @Override
    public void onEvent(int event, String path) {
    }
}
