/*
 * Small shared helpers: a synchronized object pool factory, null-tolerant equality, quiet closing
 * of several resources, a Long comparator and a dump of the current stack trace.
 */
package com.renvozo.library.mtmediakit.utils;

import androidx.compose.runtime.GarsaRioLogger;
import androidx.core.util.Pools;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.util.Comparator;

public final class ObjectUtils {

    public static <T> Pools.Pool<T> createPool() {
        // Each call makes a new thread-safe pool that keeps at most 60 released objects.
        return new Pools.SynchronizedPool<>(60);
    }

    public static boolean objectsEqual(final Object a, final Object b) {
        // Two nulls are equal and a single null is unequal; otherwise a.equals(b) decides.
        return (a == null && b == null) || (a != null && b != null && a.equals(b));
    }

    public static void closeQuietly(Closeable... targets) {
        for (Closeable c : targets) {
            // Null entries are skipped, and an IOException is logged so closing continues with the
            // next target.
            if (c == null) {
                continue;
            }
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
                GarsaRioLogger.logWarning("ObjectUtils", "close failure, e:" + e.toString());
            }
        }
    }

    public static class ComparatorLong implements Comparator<Long>, Serializable {
        @Override
        public int compare(Long left, Long right) {
            // Ascending numeric order.
            return Long.compare(left, right);
        }

        @Override
        public boolean equals(Object that) {
            // Only the same comparator instance counts as equal.
            return this == that;
        }
    }

    public static String getStackTraceString() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : stackTraceElements) {
            // One frame per line, each followed by the platform line separator, including frames
            // for getStackTrace and this method.
            builder.append(element.toString() + System.getProperty("line.separator"));
        }
        return builder.toString();
    }
}
