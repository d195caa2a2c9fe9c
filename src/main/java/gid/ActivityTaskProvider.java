/*
 * Sends an event by inserting empty ContentValues at a content provider URI. The process id and
 * activity id go in a "key" query parameter. Failures are logged, never thrown to the caller.
 */
package gid;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import activity.ActivityRef;
import event.Listener;

public final class ActivityTaskProvider {

    public final void sendTask(String authority, Listener<ActivityRef> listener) {
        // With pid 1234 and activity id 7 the key is "1234:7".
        String key = android.os.Process.myPid() + ":" + listener.value.id;
        Uri uri = Uri.parse(authority).buildUpon()
                .appendQueryParameter("key", key)
                .build();
        ContentValues contentValues = new ContentValues();
        ContentResolver contentResolver = GidManager.instance.app.getContentResolver();
        Uri result = null;
        try {
            result = contentResolver.insert(uri, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result covers both a thrown insert and a provider that returned null. Both are
        // only logged as an error.
        if (result == null) {
            GidLog.error("ActivityTask", "OptionTask failed:" + authority);
        }
    }
}
