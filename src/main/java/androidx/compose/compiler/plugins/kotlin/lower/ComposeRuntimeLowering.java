/*
 * Final subclass of DecoyLoweringBase that adds only the constant NONE, set to 0 in a static
 * block.
 */
package androidx.compose.compiler.plugins.kotlin.lower;

import androidx.compose.compiler.plugins.kotlin.lower.decoys.DecoyLoweringBase;

public final class ComposeRuntimeLowering extends DecoyLoweringBase {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
