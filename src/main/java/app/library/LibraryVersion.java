/*
 * Immutable name-and-version pair used as the LibraryInfo value. Its equality is based on the
 * contents of the two fields. The getters, equals, hashCode and toString all read the same two
 * final fields, so an instance never changes after construction.
 */
package app.library;

import java.util.Objects;

public final class LibraryVersion extends LibraryInfo {

    public final String libraryName;

    public final String version;

    /**
     * Both arguments must be non-null. Objects.requireNonNull throws NullPointerException with the
     * given message, which is why equals and hashCode can dereference the fields without checks.
     */
    public LibraryVersion(String libraryName, String version) {
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.libraryName = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.version = version;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    public final boolean equals(Object otherInfoObject) {
        if (otherInfoObject == this) {
            return true;
        }
        // Accepts any LibraryInfo and compares it through its getters, so another LibraryInfo
        // subclass with the same name and version is equal to this one.
        if (otherInfoObject instanceof LibraryInfo) {
            LibraryInfo otherInfo = (LibraryInfo) otherInfoObject;
            if (!this.libraryName.equals(otherInfo.getLibraryName()) || !this.version.equals(otherInfo.getVersion())) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the name hash with the constant 1000003 before XOR-ing in the version hash, so
        // swapping name and version usually gives a different result.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        return androidx.activity.f.b(builder, this.version, "}");
    }
}
