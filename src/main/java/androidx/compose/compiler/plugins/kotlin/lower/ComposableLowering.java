/*
 * Final subclass of ComposeLoweringBase that declares no members of its own.
 */
package androidx.compose.compiler.plugins.kotlin.lower;

public final class ComposableLowering extends ComposeLoweringBase {
}
