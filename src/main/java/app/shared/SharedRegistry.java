/*
 * A static holder for one shared instance, an initialized flag and a thread-safe list of strings.
 */
package app.shared;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SharedRegistry {
    public static final SharedRegistry instance = new SharedRegistry();

    public static boolean initialized = false;
    public static CopyOnWriteArrayList<String> listeners = new CopyOnWriteArrayList<>();
}
