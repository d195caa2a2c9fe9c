/*
 * JsonStorage that mirrors its file to a backup named "<config name>.mo" in the directory given by
 * ExternalStorage.GidFileLocator. On initialize, after the normal load, it overlays the backup's
 * values when the backup has a higher PREFS_VERSION. On each save it copies the main file over the
 * backup. With no backup directory, both steps are skipped and it behaves like the base storage.
 */
package app.storage;

import filestore.LogFile;

import gid.ExternalStorage;
import gid.GidManager;
import gid.GidLog;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainProcessJsonStorage extends JsonStorage {

    /**
     * Null when getGidFilePath returned null; initialize and save test it before use.
     */
    public final LogFile backupFile;

    public MainProcessJsonStorage(GidManager config) {
        super(config.createStorage());
        String path = ExternalStorage.GidFileLocator.getGidFilePath();
        if (path == null) {
            this.backupFile = null;
            return;
        }
        String fileName = new StringBuilder().append(config.configLoader.name).append(".mo").toString();
        this.backupFile = new LogFile(new File(path), fileName);
    }

    // Takes the values of a newer backup, keeping the local GID.
    @Override
    public final void initialize() {
        super.initialize();
        LogFile backupFile = this.backupFile;
        if (backupFile != null) {
            try {
                JSONObject json = new JSONObject(backupFile.read());
                // getLong throws JSONException when the backup has no PREFS_VERSION, so such a
                // backup is ignored. Example: backup 5 against local 3 overlays, while equal
                // versions keep the local data. PREFS_VERSION itself is copied, so the local count
                // becomes the backup's.
                if (json.getLong("PREFS_VERSION") > this.prefs.optLong("PREFS_VERSION", 0L)) {
                    HashSet ignoredKeys = new HashSet<>(1);
                    // The GID is left out of the overlay so the locally stored GID is not replaced
                    // by the backup's.
                    ignoredKeys.add(PrefKey.gidKey.key);
                    overlayJson(json, ignoredKeys);
                }
            } catch (JSONException e) {
                GidLog.error("MainProcessStorage", "Failed with backup json:" + backupFile.getPath());
            } catch (IOException e) {
                GidLog.error("MainProcessStorage", "Failed read backup file:" + backupFile.getPath());
            }
        }
    }

    @Override
    public final void save() {
        super.save();
        LogFile backupFile = this.backupFile;
        if (backupFile != null) {
            try {
                // super.save logs and returns on a write error, so this copy runs in either case.
                backupFile.copyFrom(this.file);
            } catch (IOException e) {
                GidLog.error("MainProcessStorage",
                        new StringBuilder("Failed overlay to backup file:").append(backupFile.getPath()).toString());
            }
        }
    }
}
