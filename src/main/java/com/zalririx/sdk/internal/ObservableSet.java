/*
 * Keeps items in a LinkedHashSet, in insertion order, and reads its emptiness and size while
 * locked on that set, so these reads see changes made by code that synchronizes on the same set.
 */
package com.zalririx.sdk.internal;

import java.util.LinkedHashSet;

public final class ObservableSet {
    public final LinkedHashSet items = new LinkedHashSet();

    public final boolean isEmpty() {
        boolean isEmpty;
        synchronized (this.items) {
            isEmpty = this.items.isEmpty();
        }
        return isEmpty;
    }

    public final int size() {
        int size;
        synchronized (this.items) {
            size = this.items.size();
        }
        return size;
    }
}
