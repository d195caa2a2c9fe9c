package io.ktor.util.pipeline;

import activity.ActivityRef;
import android.app.Activity;

/** The GID SDK's activity reference: an ActivityRef of the activity. */
public final class ActivityRefs {
    public static ActivityRef of(Activity activity) {
        return new ActivityRef(activity);
    }
}
