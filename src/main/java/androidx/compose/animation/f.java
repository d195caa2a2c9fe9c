/*
 * Builds a VersionPublisher from the container's set of VersionEntry instances and a shared
 * VersionRegistry, and also holds small string and range helpers.
 */
package androidx.compose.animation;

import java.util.Set;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;

public final class f implements components.InstanceFactory {
    public static final f b = new f();

    public static StringBuilder b(String str, SimpleTypeMarker simpleTypeMarker, String str2) {
        return new StringBuilder().append(str).append(simpleTypeMarker).append(str2);
    }

    /**
     * IntRange includes both ends, so (2, 4) yields 2, 3 and 4, and a start above the end yields
     * nothing.
     */
    public static IntIterator c(int start, int end) {
        return new IntRange(start, end).iterator();
    }

    @Override
    public final Object create(components.InstanceContainer container) {
        Set set = ((components.ScopedContainer) container).setOf(platform.VersionEntry.class);
        platform.VersionRegistry registry = platform.VersionRegistry.instance;
        // The null check is repeated inside the class lock so that a thread arriving second reuses
        // the registry the first thread created.
        if (registry == null) {
            synchronized (platform.VersionRegistry.class) {
                registry = platform.VersionRegistry.instance;
                if (registry == null) {
                    registry = new platform.VersionRegistry();
                    platform.VersionRegistry.instance = registry;
                }
            }
        }
        return new platform.VersionPublisher(set, registry);
    }
}
