/*
 * Keeps key/value preferences as a JSON object in memory, backed by a LogFile. initialize loads
 * the file into prefs and registers the storage as a message-queue idle handler. The put methods
 * and overlayJson change prefs and set dirty, and queueIdle writes the object back when dirty is
 * set. prefs is null until load runs, so isInitialized is false and any put would throw
 * NullPointerException before initialize.
 */
package app.storage;

import android.os.MessageQueue;

import filestore.LogFile;

import gid.JsonUtil.JsonObjectWrapper;
import gid.GidLog;

import executor.TaskExecutor;
import lifecycle.Lifecycle;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonStorage implements StorageEditor, Lifecycle, MessageQueue.IdleHandler {

    /**
     * Set by every put and by each copied overlay key, and cleared only after a successful write.
     * A failed write leaves it set, so the next idle pass tries again.
     */
    public boolean dirty;

    public LogFile file;
    /**
     * Null until load runs; isInitialized tests it.
     */
    public JsonObjectWrapper prefs;

    // Loads the stored JSON; a missing or broken file gives an empty object.
    public final void load() {
        JSONObject json = null;
        try {
            String jsonStr = this.file.read();
            // Both a read failure and invalid JSON fall back to an empty JSONObject, so prefs is
            // still assigned in either failure case.
            json = new JSONObject(jsonStr);
            GidLog.info("JsonStorage", "Successful load json:" + this.file.getPath());
        } catch (IOException e) {
            GidLog.error("JsonStorage", "Failed read json file:" + this.file.getPath());
            json = new JSONObject();
        } catch (JSONException e2) {
            GidLog.error("JsonStorage", "Failed init json:" + this.file.getPath());
            json = new JSONObject();
        }
        this.prefs = new JsonObjectWrapper(json);
    }

    @Override
    public void initialize() {
        load();
        // Registered after load, so the first idle callback already finds prefs set.
        TaskExecutor.addIdleHandler(this);
    }

    // Copies the values of json into the prefs, skipping blank strings and the given keys.
    public final void overlayJson(JSONObject json, Set<String> ignoreKeys) {
        Iterator<String> keys = json.keys();
        // Counts keys whose value could not be read or stored, and is reported in the final log
        // line.
        int index = 0;
        JSONObject pref = this.prefs.getJsonObject();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = json.get(key);
                // Example: a value of "  " is skipped, while "a", 0 or false is copied. Values
                // that are not strings are never filtered.
                if (!(value instanceof String) || ((String) value).trim().length() != 0) {
                    if (!ignoreKeys.contains(key)) {
                        pref.put(key, value);
                        // dirty is set per copied key, so an overlay that copies nothing leaves
                        // the storage clean.
                        this.dirty = true;
                    }
                }
            } catch (JSONException e) {
                GidLog.warn("JsonStorage", "Failed put json on overlayJsonValue:" + key);
                index++;
            }
        }
        GidLog.info("JsonStorage", "OverlayJsonValue end! errorCount:" + index);
    }

    @Override
    public StorageEditor putBoolean(String key, boolean value) {
        this.prefs.putBoolean(key, value);
        this.dirty = true;
        return this;
    }

    @Override
    public StorageEditor putInt(String key, int value) {
        this.prefs.putInt(key, value);
        this.dirty = true;
        return this;
    }

    @Override
    public StorageEditor putLong(String key, long value) {
        this.prefs.putLong(key, value);
        this.dirty = true;
        return this;
    }

    @Override
    public StorageEditor putString(String key, String value) {
        this.prefs.putString(key, value);
        this.dirty = true;
        return this;
    }

    @Override
    public final boolean isInitialized() {
        return this.prefs != null;
    }

    // Saves pending changes when the message queue is idle and stays registered.
    @Override
    public final boolean queueIdle() {
        if (!this.dirty) {
            // Returning true in both branches keeps the handler registered, so it is called again
            // on every idle period.
            return true;
        }
        save();
        return true;
    }

    public JsonStorage(LogFile storageFile) {
        this.dirty = false;
        this.file = storageFile;
    }

    public void save() {
        // Each save bumps PREFS_VERSION by one, starting from 0 when the key is absent, so a first
        // save writes 1. The bump stays in memory even if the write below fails.
        // MainProcessJsonStorage compares this counter to pick the newer copy.
        this.prefs.putLong("PREFS_VERSION", this.prefs.optLong("PREFS_VERSION", 0L) + 1L);
        String json = this.prefs.getJsonObject().toString();
        GidLog.info("JsonStorage", "value ->" + json);
        try {
            this.file.write(json);
            this.dirty = false;
            GidLog.debug("JsonStorage", "Successful save json:" + this.file.getPath());
        } catch (IOException e) {
            GidLog.error("JsonStorage",
                    new StringBuilder("Failed save json:").append(this.file.getPath()).toString());
        }
    }
}
