package androidx.compose.animation.core;

import android.content.Context;

/** The GID SDK's content URI of an app event (R8 put it here): content://<package>.gid/<event>. */
public final class a_2 {
    /** The authority of the app's ActivityTaskProvider: <package>.gid. */
    public static String f(Context context) {
        return context.getPackageName() + ".gid";
    }

    public static String g(Context context, String event) {
        return "content://" + f(context) + "/" + event;
    }
}
