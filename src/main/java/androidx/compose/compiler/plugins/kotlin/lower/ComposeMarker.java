/*
 * Empty final class: no fields, no methods, no declared supertype.
 */
package androidx.compose.compiler.plugins.kotlin.lower;

public final class ComposeMarker {
}
