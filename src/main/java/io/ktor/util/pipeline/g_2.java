package io.ktor.util.pipeline;

import activity.ActivityRef;
import android.app.Activity;

/** The GID SDK's activity reference (R8 put it here). */
public final class g_2 {
    public static ActivityRef a(Activity activity) {
        return new ActivityRef(activity);
    }
}
