/*
 * Single-method contract: implementors provide a no-argument reset that returns nothing.
 */
package androidx.compose.compiler.plugins.kotlin.lower;

public interface Resettable {
    void reset();
}
