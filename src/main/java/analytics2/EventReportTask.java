/*
 * Runs on the task executor and turns an event name and its parameter map into a report payload.
 * The payload holds the event name, the map serialized to JSON with the tracker's Gson, a time in
 * seconds and the key. It then passes the payload, wrapped in an IndexedTask, to h.b along with
 * 100L.
 */
package analytics2;

import androidx.compose.foundation.interaction.h;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import dispatch.IndexedTask;

import network.AppInfo;

public final class EventReportTask implements Runnable {
    public final EventTracker cache;
    public final String event;
    public final Map params;

    @Override
    public final void run() {
        EventTracker tracker = this.cache;
        String str = this.event;
        Map map = this.params;
        // A null tracker fails here with NullPointerException, before any payload is built.
        Objects.requireNonNull(tracker);
        HashMap hashMap = new HashMap();
        hashMap.put("event", str);
        hashMap.put("content", tracker.gson.toJson(map));
        // Event time in seconds, corrected by the app's time offset
        hashMap.put("eventTime", Long.valueOf(System.currentTimeMillis() / 1000 - AppInfo.getInstance().getRemoteTimeOffset()));
        // The key appears twice: inside the JSON content and again as its own top-level entry.
        hashMap.put("key", map.get("key"));
        h.b(new IndexedTask(tracker, hashMap, 1), 100L);
    }

    public EventReportTask(EventTracker eventTracker, String str, Map map) {
        this.cache = eventTracker;
        this.event = str;
        this.params = map;
    }
}
