/*
 * Builds analytics events as maps and queues them for reporting. Each record method fills a fresh
 * HashMap with an optional msg and traceId, a key, and sometimes extra fields. postEvent then
 * wraps the map and an event name in an EventReportTask and runs it on the shared TaskExecutor, so
 * recording returns before anything is sent. A lazily created singleton holds the Gson used to
 * serialize maps and the events list that EventReportCallback fills with failed reports.
 */
package analytics2;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import executor.TaskExecutor;

public final class EventTracker {
    /**
     * Static, so it guards events across every instance; EventReportCallback synchronizes on it
     * before touching the list.
     */
    public static final Object lock = new Object();
    public static EventTracker instance;
    public Gson gson = new Gson();
    public final ArrayList<Map<String, Object>> events = new ArrayList<>();

    /**
     * The method is synchronized on the class, so two threads calling at once cannot create two
     * trackers.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public final void recordEvent(String str, String str2, String str3, String str4) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so an absent message leaves no msg entry
        // rather than an empty one.
        if (!TextUtils.isEmpty(str4)) {
            hashMap.put("msg", str4);
        }
        if (!TextUtils.isEmpty(str3)) {
            hashMap.put("traceId", str3);
        }
        // The key is always put, even when str2 is null, since HashMap accepts null values.
        hashMap.put("key", str2);
        postEvent(str, hashMap);
    }

    public final void recordRequestFailed(String str, Map map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("msg", str);
        }
        String str2 = null;
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("traceId", str2);
        }
        hashMap.put("key", "requestFailed");
        // putAll runs after key is set, so a "key" entry in map replaces "requestFailed". A null
        // map throws NullPointerException here.
        hashMap.putAll(map);
        postEvent("requestProduct", hashMap);
    }

    public final void recordPurchase(String str, String str2, String str3, String str4) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(str4)) {
            hashMap.put("msg", str4);
        }
        if (!TextUtils.isEmpty(str3)) {
            hashMap.put("traceId", str3);
        }
        hashMap.put("key", str);
        // ids is a list with exactly one element, str2, which may be null.
        ArrayList arrayList = new ArrayList();
        arrayList.add(str2);
        hashMap.put("ids", arrayList);
        postEvent("purchase", hashMap);
    }

    public final void postEvent(String str, Map<String, Object> map) {
        TaskExecutor.getInstance().execute(new EventReportTask(this, str, map));
    }
}
