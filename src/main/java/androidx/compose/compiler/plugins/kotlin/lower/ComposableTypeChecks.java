/*
 * Decides whether an IR type is the runtime ComposableFunction type by checking its fully
 * qualified class name against that name.
 */
package androidx.compose.compiler.plugins.kotlin.lower;

import kotlin.text.StringsKt;

import org.jetbrains.kotlin.ir.types.IrType;
import org.jetbrains.kotlin.ir.types.IrTypesKt;
import org.jetbrains.kotlin.name.FqName;

public final class ComposableTypeChecks {
    public static final boolean isComposableFunctionType(IrType irType) {
        FqName classFqName = IrTypesKt.getClassFqName(irType);
        // Types with no class behind them have no qualified name, so they are rejected at once.
        if (classFqName != null) {
            String name = classFqName.asString();
            if (name != null && StringsKt.D(name, "androidx.compose.runtime.internal.ComposableFunction")) {
                return true;
            }
        }
        return false;
    }
}
