/*
 * Watches the content URI built by eventUri for "notify" and turns its changes into foreground and
 * background callbacks. A change whose "key" query parameter is "102" means foreground and "103"
 * means background. Other keys are ignored. The callback runs on TaskExecutor and goes to the
 * AppEvent at the head of the listener's EventQueue, read with peek.
 */
package gid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.text.TextUtils;

import androidx.compose.animation.core.GidContentUris;

import event.AppEvent;
import event.EventQueue;
import event.ListenerRegistry;
import executor.TaskExecutor;

public final class AppLifecycleMonitor extends ContentObserver {
    final class AppLifecycleOwner implements Runnable {

        private final boolean foreground;

        /**
         * peek runs when the task executes, not when it was queued. So only the head entry at that
         * moment is notified.
         */
        @Override
        public void run() {
            if (foreground) {
                ((AppEvent) ((EventQueue) AppLifecycleMonitor.this.listener).peek()).onForeground();
            } else {
                ((AppEvent) ((EventQueue) AppLifecycleMonitor.this.listener).peek()).onBackground();
            }
        }

        AppLifecycleOwner(boolean f) {
            this.foreground = f;
        }
    }

    /**
     * Must be an EventQueue at runtime: notifyListener and run cast to it, and any other registry
     * type throws ClassCastException.
     */
    public ListenerRegistry<AppEvent> listener;
    public final Object lock = new Object() {};

    /**
     * Queues nothing when there is no listener or its queue holds no events.
     */
    public final void notifyListener(boolean foreground) {
        if (listener != null && ((EventQueue) listener).events.size() > 0) {
            AppLifecycleOwner owner = new AppLifecycleOwner(foreground);
            TaskExecutor.instance.execute(owner);
        }
        return;
    }

    /**
     * Registers in the constructor with a null Handler, so onChange runs on whatever thread
     * delivers the notification. The URI comes from GidManager.instance.app, so GidManager must be
     * set up before this is built; the context is used only for its resolver.
     */
    public AppLifecycleMonitor(Context context) {
        super(null);
        ContentResolver resolver = context.getContentResolver();
        Context app = GidManager.instance.app;
        String authorityUri = GidContentUris.eventUri(app, "notify");
        Uri uri = Uri.parse(authorityUri);
        try {
            resolver.registerContentObserver(uri, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        Object[] objs = new Object[]{uri};
        String fmt = "On provider changed:%s";
        GidLog.debug("AppLifecycleMonitor", fmt, objs);
        if (uri == null) {
            return;
        }
        String key = uri.getQueryParameter("key");
        // A missing or empty key is ignored. A key that isn't a number is caught below and
        // printed.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // For example, a URI ending "?key=103" parses to 103 and calls notifyListener(false).
            int value = Integer.parseInt(key);
            if (value == 102) {
                this.notifyListener(true);
            } else if (value == 103) {
                this.notifyListener(false);
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return;
    }
}
