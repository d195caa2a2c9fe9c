/*
 * Builds component definitions that provide a LibraryInfo. One form publishes a fixed
 * LibraryVersion value. The other declares a Context dependency and lets LibraryVersionFactory
 * build the version when the component is created.
 */
package app.library;

import android.content.Context;

import components.ComponentDef;
import components.DependencySpec;
import components.ValueFactory;

public final class LibraryVersionComponents {

    /**
     * Pulls a version string out of a value of type T. forContext uses it with a Context.
     */
    public interface VersionExtractor<T> {
        String extract(T t);
    }

    /**
     * The LibraryVersion is built eagerly here, so a null name or version fails while the
     * definition is built, not when it is used.
     */
    public static ComponentDef<?> forVersion(String name, String version) {
        LibraryVersion libraryVersion = new LibraryVersion(name, version);
        ComponentDef.Builder builder = ComponentDef.builder(LibraryInfo.class);
        builder.type = 1;
        builder.factory = new ValueFactory(libraryVersion);
        return builder.build();
    }

    // The version is read from the Context when the component is created.
    public static ComponentDef<?> forContext(String libraryName, VersionExtractor<Context> extractor) {
        ComponentDef.Builder builder = ComponentDef.builder(LibraryInfo.class);
        builder.type = 1;
        // Declares Context as a dependency so the container can supply it to
        // LibraryVersionFactory.create.
        builder.add(new DependencySpec(Context.class, 1, 0));
        builder.factory = new LibraryVersionFactory(libraryName, extractor);
        return builder.build();
    }
}
