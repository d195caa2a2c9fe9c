package androidx.compose.animation.core;

import android.content.Context;

/** The GID SDK's content URI of an app event (R8 put it here): content://<package>.gid/<event>. */
public final class a_2 {
    public static String g(Context context, String event) {
        return "content://" + context.getPackageName() + ".gid/" + event;
    }
}
