/*
 * Handles the result of sending one analytics event. On success it only logs the event's key. On
 * failure it logs the key, code and message, then adds the event map to the tracker's pending
 * events list while holding EventTracker.lock. It then hands a snapshot of that list to the task
 * executor inside a Composer.
 */
package analytics2;

import com.google.android.gms.measurement.internal.v0_2;

import java.util.ArrayList;
import java.util.Map;

import executor.TaskExecutor;

import network.ApiCallback;
import response.VerifyResponseData;

import report.ReportResult;

import tasks.Composer;

public final class EventReportCallback extends ApiCallback {
    public final EventTracker cache;
    public final Map params;

    public EventReportCallback(EventTracker eventTracker, Map map) {
        this.cache = eventTracker;
        this.params = map;
    }

    @Override
    public final void onFailure(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append("上报打点失败,key:");
        sb.append(this.params.get("key"));
        sb.append(",code:");
        sb.append(str);
        sb.append(",msg:");
        sb.append(str2);
        v0_2.b(sb.toString());
        // This is the static lock that EventTracker declares, so the size check, the trimming, the
        // append and the clone happen as one step for every thread that uses that lock.
        synchronized (EventTracker.lock) {
            // Keep the pending event list bounded by dropping the oldest entries
            if (this.cache.events.size() >= 500) {
                // Each remove(0) shifts the rest of the list down. With 500 entries this leaves
                // 400, and the add below makes 401. A list under 500 is not trimmed at all.
                for (int i = 0; i < 100; i++) {
                    this.cache.events.remove(0);
                }
            }
            this.cache.events.add(this.params);
            try {
                // ArrayList.clone is a shallow copy, so the Composer task iterates its own list
                // while later failures keep changing events. Any exception here is logged and not
                // rethrown.
                ArrayList clone = (ArrayList) this.cache.events.clone();
                TaskExecutor.getInstance().execute(new Composer(this, clone, 2));
            } catch (Exception e) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("AnalyticsEvent:");
                sb2.append(e.getMessage());
                v0_2.b(sb2.toString());
            }
        }
    }

    @Override
    public final void onSuccess(VerifyResponseData verifyResponseData) {
        ReportResult result = (ReportResult) verifyResponseData;
        StringBuilder sb = new StringBuilder();
        sb.append("上报打点成功:");
        sb.append(this.params.get("key"));
        v0_2.c(sb.toString());
    }
}
