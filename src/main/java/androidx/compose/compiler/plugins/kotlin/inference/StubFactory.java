/*
 * Its one method, provideHandle, is declared to yield an InferredType but exits by throwing rather
 * than returning.
 */
package androidx.compose.compiler.plugins.kotlin.inference;

public final class StubFactory {
    public final InferredType provideHandle() {
        throw null;
    }
}
