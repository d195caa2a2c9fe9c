/*
 * Final subclass of IrVisitorBridge that adds only NONE, set to 0.
 */
package androidx.compose.compiler.plugins.kotlin.lower;

public final class ComposeIrLowering extends IrVisitorBridge {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
