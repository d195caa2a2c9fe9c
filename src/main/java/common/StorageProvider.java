package common;

import android.content.Context;

import com.nordadex.androidx.arch.core.App;

import storage.KeyValueStore;

/**
 * Gives the purchase SDK's store once the app context is set (isReady), else getStore is null.
 */
public final class StorageProvider {
    private static KeyValueStore store;

    public static synchronized boolean isReady() {
        return getStore() != null;
    }

    public static synchronized KeyValueStore getStore() {
        if (store == null) {
            Context context;
            try {
                context = App.INSTANCE.appContext();
            } catch (RuntimeException notYetSet) {
                return null;
            }
            store = new KeyValueStore(context.getSharedPreferences("purchase_sdk", Context.MODE_PRIVATE));
        }
        return store;
    }
}
