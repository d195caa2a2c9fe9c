/*
 * JsonStorage over the file from config.createStorage(). It registers itself as the file's change
 * listener and starts a LogFileObserver on the file's absolute path. Its put overrides discard
 * writes instead of changing prefs.
 */
package app.storage;

import filestore.LogFile;
import filestore.LogFileObserver;

import gid.GidManager;

public final class FileJsonStorage extends JsonStorage implements LogFile.ChangeListener {
    public FileJsonStorage(GidManager config) {
        super(config.createStorage());
        LogFile logFile = this.file;
        // Registers only when the LogFile has no observer yet, so a second storage on the same
        // LogFile neither adds an observer nor replaces the first listener.
        if (logFile.observer == null) {
            logFile.listener = this;
            LogFileObserver observer = new LogFileObserver(logFile, logFile.file.getAbsolutePath());
            observer.startWatching();
            logFile.observer = observer;
        }
    }

    // Writes are ignored in this storage.
    @Override
    public final StorageEditor putBoolean(String key, boolean value) {
        // Returning this keeps chained calls working. These overrides leave dirty untouched, so
        // they never schedule a save.
        return this;
    }

    @Override
    public final StorageEditor putInt(String key, int value) {
        return this;
    }

    @Override
    public final StorageEditor putLong(String key, long value) {
        return this;
    }

    @Override
    public final StorageEditor putString(String key, String value) {
        return this;
    }
}
