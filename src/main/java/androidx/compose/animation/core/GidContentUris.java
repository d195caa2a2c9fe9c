package androidx.compose.animation.core;

import android.content.Context;

/** The GID SDK's content URI of an app event: content://<package>.gid/<event>. */
public final class GidContentUris {
    /** The authority of the app's ActivityTaskProvider: <package>.gid. */
    public static String authority(Context context) {
        return context.getPackageName() + ".gid";
    }

    public static String eventUri(Context context, String event) {
        return "content://" + authority(context) + "/" + event;
    }
}
