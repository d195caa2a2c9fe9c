/*
 * Posts a purchase query result to the main thread as a RestoreResultTask, so restore handling and
 * listener calls run there whichever thread delivered the result.
 */
package app.purchase;

import java.util.List;

import callbacks.QueryListener;

public final class RestoreCallback implements QueryListener {
    public final RestoreManager restoreManager;

    public RestoreCallback(RestoreManager restoreManager) {
        super();
        this.restoreManager = restoreManager;
    }

    @Override
    public final void onQueryResult(int result, List purchases) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new RestoreResultTask(restoreManager, result, purchases));
    }
}
