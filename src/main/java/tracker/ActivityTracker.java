package tracker;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * The pages that ActivityTaskProvider is told of: per activity hash (the sending process's pid),
 * each page's state (1 created or stopped, 2 started) by its identity hash. The provider's destroy
 * removes a page from records under this object's monitor, which count and record also take.
 */
public final class ActivityTracker {

    public final SparseArray<SparseIntArray> records = new SparseArray<>();

    /** The pages recorded, over all activity hashes. */
    public synchronized int count() {
        int count = 0;
        for (int i = 0; i < records.size(); i++) {
            count += records.valueAt(i).size();
        }
        return count;
    }

    /** Stores the page's state and returns its previous one, 0 when it was not recorded. */
    public synchronized int record(int activityHashCode, int identityHashCode, int state) {
        SparseIntArray states = records.get(activityHashCode);
        if (states == null) {
            states = new SparseIntArray();
            records.put(activityHashCode, states);
        }
        int prevState = states.get(identityHashCode, 0);
        states.put(identityHashCode, state);
        return prevState;
    }
}
