/*
 * Queues lifecycle events and sends them later. dispatch packs an activity reference and a code
 * into a DispatchTask and hands it to TaskExecutor.instance. When run, the task maps codes 1 to 4
 * to "create", "start", "stop" and "destroy", builds that event's URI with
 * GidContentUris.eventUri, and passes it with the listener to GidManager's sessionStore.
 */
package gid;

import activity.ActivityRef;
import androidx.compose.animation.core.GidContentUris;
import event.Listener;
import executor.TaskExecutor;

public final class ActivityTaskDispatcher {

    /**
     * Returns once the task is queued. The send happens whenever TaskExecutor runs it, in the
     * order the executor picks.
     */
    public final void dispatch(ActivityRef activityRef, int status) {
        DispatchTask task = new DispatchTask(activityRef, status);

        TaskExecutor.instance.execute(task);
    }

    public final class DispatchTask implements Runnable {

        /**
         * Wraps the ActivityRef. The receiving sendTask reads the activity's id from it.
         */
        public Listener<ActivityRef> listener;
        public int lifecycleEvent;

        @Override
        public final void run() {
            switch (lifecycleEvent) {

                case 1:
                    GidManager.instance.sessionStore.sendTask(GidContentUris.eventUri(GidManager.instance.app, "create"), listener);
                    break;
                case 2:
                    GidManager.instance.sessionStore.sendTask(GidContentUris.eventUri(GidManager.instance.app, "start"), listener);
                    break;
                case 3:
                    GidManager.instance.sessionStore.sendTask(GidContentUris.eventUri(GidManager.instance.app, "stop"), listener);
                    break;
                case 4:
                    GidManager.instance.sessionStore.sendTask(GidContentUris.eventUri(GidManager.instance.app, "destroy"), listener);
                    break;

                // An unknown code only logs a warning and sends nothing.
                default:
                    GidLog.warn("ActivityAsyncDispatcher", "What are you want todo?");
                    break;

            }
        }

        public DispatchTask(ActivityRef activityRef, int event) {
            this.listener = new Listener<>(activityRef);
            this.lifecycleEvent = event;
        }
    }
}
