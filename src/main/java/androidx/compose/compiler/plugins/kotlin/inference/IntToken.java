/*
 * Wraps an int where every negative value counts as the same token: negatives compare equal, share
 * one hash and print as "_", while non-negative values compare, hash and print by their value.
 */
package androidx.compose.compiler.plugins.kotlin.inference;

public final class IntToken extends ServiceLocatorBase {
    public final int value;

    public IntToken(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntToken) {
            int i = ((IntToken) other).value;
            int i2 = this.value;
            if (i == i2 || (i < 0 && i2 < 0)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.value;
        // Agrees with equals: every negative shares -31, so IntToken(-5) and IntToken(-1) hash
        // alike, while IntToken(3) hashes to 93.
        return i < 0 ? -31 : i * 31;
    }

    @Override
    public final String toString() {
        int i = this.value;
        return i < 0 ? "_" : String.valueOf(i);
    }
}
