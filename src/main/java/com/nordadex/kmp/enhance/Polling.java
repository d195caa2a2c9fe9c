/*
 * Immutable wrapper around a count, with value equality and a readable string form.
 */
package com.nordadex.kmp.enhance;

public final class Polling {
    public final int times;

    public Polling(int times) {
        this.times = times;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null and other types fail instanceof, so only a Polling with the same count is equal.
        return (obj instanceof Polling) && this.times == ((Polling) obj).times;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so Polling(3) hashes to 3.
        return Integer.hashCode(this.times);
    }

    @Override
    public final String toString() {
        return androidx.compose.foundation.layout.g_2.b(new StringBuilder("Polling(times="), this.times, ')');
    }
}
