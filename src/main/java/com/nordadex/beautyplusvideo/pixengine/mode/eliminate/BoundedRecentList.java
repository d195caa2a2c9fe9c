/*
 * Bounded history: push appends items and advances index until index reaches 10.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.eliminate;

import java.util.ArrayList;

public final class BoundedRecentList<T> {
    public final ArrayList<T> items = new ArrayList();
    
    public int index = -1;

    public final void push(T item) {
        // At the cap, the entry at position 1 is dropped, so element 0 stays and the size is
        // unchanged.
        if (this.index == 10) {
            this.items.remove(1);
            this.items.add(item);
        } else {
            this.items.removeIf(new IndexAboveThresholdPredicate(this));
            items.add(item);
            index++;
        }
    }
}
