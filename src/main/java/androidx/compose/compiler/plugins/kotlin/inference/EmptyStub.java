/*
 * Empty final class with no fields, methods or declared supertype.
 */
package androidx.compose.compiler.plugins.kotlin.inference;

public final class EmptyStub {
}
