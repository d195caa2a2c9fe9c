/*
 * Creates a LibraryVersion on demand. It looks up the Context in the container and passes it to
 * the stored extractor to get the version string, then pairs that string with the fixed library
 * name.
 */
package app.library;

import android.content.Context;

import app.library.LibraryVersionComponents.VersionExtractor;

import components.ComponentCreator;
import components.ComponentProvider;
import components.ScopedComponentProvider;

public final class LibraryVersionFactory implements ComponentCreator {

    public final VersionExtractor<Context> versionExtractor;

    public final String libraryName;

    public LibraryVersionFactory(String libraryName, VersionExtractor<Context> versionExtractor) {
        this.libraryName = libraryName;
        this.versionExtractor = versionExtractor;
    }

    @Override
    public final Object create(ComponentProvider container) {
        // The container must be a ScopedComponentProvider, or the cast throws ClassCastException.
        // If the extractor returns null, the LibraryVersion constructor throws
        // NullPointerException.
        Context context = (Context) ((ScopedComponentProvider) container).get(Context.class);
        return new LibraryVersion(this.libraryName, this.versionExtractor.extract(context));
    }
}
