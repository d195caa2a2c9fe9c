/*
 * Contract for a branch that pairs a condition expression with its result expression, plus a
 * finish step.
 */
package androidx.compose.compiler.plugins.kotlin.lower;

import org.jetbrains.kotlin.ir.expressions.IrExpression;

public interface ConditionalBranch {
    void finish();

    IrExpression getCondition();

    IrExpression getResult();
}
