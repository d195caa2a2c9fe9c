package dependency

import androidx.startup.Initializer

/**
 * The startup initializers an AppInitializer depends on; filled as `dependencies`, read as `classes`.
 */
class DependencyList {
    val dependencies: MutableSet<Class<*>> = LinkedHashSet()

    @Suppress("UNCHECKED_CAST")
    val classes: Set<Class<out Initializer<*>>>
        get() = dependencies as Set<Class<out Initializer<*>>>
}
