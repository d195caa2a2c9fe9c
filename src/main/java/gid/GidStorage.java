/*
 * Holds the GID state as a JSON string plus a parsed wrapper, both loaded from preferences under
 * the switcher key. When nothing is stored, it builds a default object with one boolean recording
 * whether networking is enabled. initialize() loads the state and then releases the inherited
 * latch. Readiness means the wrapper exists.
 */
package gid;

import android.text.TextUtils;

import app.storage.PrefKey;
import app.storage.TypedPrefs;
import com.renvozo.library.gid.base.Switcher;
import lifecycle.StorageBase;

import java.util.HashSet;

import org.json.JSONObject;

public final class GidStorage extends StorageBase {

    public final boolean networkEnabled;
    public final TypedPrefs dataStore;
    public volatile JsonUtil.JsonObjectWrapper gidJson;
    public volatile HashSet<?> listeners = new HashSet<Object>();
    public volatile String gid;

    public GidStorage(TypedPrefs dataStore, boolean networkEnabled) {
        this.dataStore = dataStore;
        this.networkEnabled = networkEnabled;
    }

    public final void loadOrInit() {
        String gid = dataStore.get(PrefKey.switcherKey);

        if (!TextUtils.isEmpty(gid)) {
            this.gid = gid;
            // A stored string that is not valid JSON yields an empty object rather than an
            // exception, while gid keeps the raw stored text.
            gidJson = (JsonUtil.JsonObjectWrapper) JsonUtil.parseJsonObject(gid);
        } else {
            JSONObject json = new JSONObject();
            JsonUtil.JsonObjectWrapper wrapper = new JsonUtil.JsonObjectWrapper(json);
            // The default object has a single entry: the network switch name mapped to
            // networkEnabled. For example, with networking off the entry is false.
            wrapper.putBoolean(Switcher.NETWORK.getName(), this.networkEnabled);
            this.gid = wrapper.toString();
            gidJson = wrapper;
        }
    }

    @Override
    public final void initialize() {
        loadOrInit();
        latch.countDown();
    }

    @Override
    public final boolean isInitialized() {
        return gidJson != null;
    }
}
