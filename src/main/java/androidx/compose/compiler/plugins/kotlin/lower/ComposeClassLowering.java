/*
 * Class lowering pass on ComposeLoweringBase whose only own member is the constant NONE, 0.
 */
package androidx.compose.compiler.plugins.kotlin.lower;

import org.jetbrains.kotlin.backend.common.ClassLoweringPass;

public final class ComposeClassLowering extends ComposeLoweringBase implements ClassLoweringPass {
    public static final int NONE;

    static {
        NONE = 0;
    }
}
