package app.gid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import gid.GidManager;

/** The GID refresh's retry state: 0 idle, 1-4 the retry under way. */
public final class GidHolder {
    private static final GidHolder INSTANCE = new GidHolder();

    public volatile int state = 0;

    public static GidHolder getInstance() {
        return INSTANCE;
    }

    /** Whether the device has a network now (a retry without one waits longer). */
    public boolean isAvailable() {
        GidManager manager = GidManager.instance;
        if (manager == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) manager.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
