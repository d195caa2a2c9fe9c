/*
 * Turns Android activity lifecycle callbacks into numbered events for ActivityTaskDispatcher. Each
 * activity is wrapped with ActivityRefs.of and sent with a code: 1 created, 2 started, 3 stopped,
 * 4 destroyed. Paused, resumed and save-instance-state callbacks send nothing.
 */
package gid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import activity.ActivityRef;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public ActivityTaskDispatcher dispatcher;

    /**
     * Each tracker owns its own dispatcher, so registering two trackers sends every event twice.
     */
    public ActivityLifecycleTracker() {
        dispatcher = new ActivityTaskDispatcher();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // These codes must match the switch in DispatchTask.run; any other code only logs a
        // warning there.
        ActivityRef ref = io.ktor.util.pipeline.ActivityRefs.of(activity);
        dispatcher.dispatch(ref, 1);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ActivityRef ref = io.ktor.util.pipeline.ActivityRefs.of(activity);
        dispatcher.dispatch(ref, 4);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        ActivityRef ref = io.ktor.util.pipeline.ActivityRefs.of(activity);
        dispatcher.dispatch(ref, 2);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityRef ref = io.ktor.util.pipeline.ActivityRefs.of(activity);
        dispatcher.dispatch(ref, 3);
    }
}
