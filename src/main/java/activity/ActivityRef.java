package activity;

import android.app.Activity;

/** An activity as the GID SDK's lifecycle tasks name it: by its identity. */
public final class ActivityRef {

    public final int id;

    public ActivityRef(Activity activity) {
        id = System.identityHashCode(activity);
    }
}
