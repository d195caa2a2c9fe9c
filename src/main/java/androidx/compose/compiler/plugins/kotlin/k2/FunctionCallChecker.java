/*
 * FIR expression checker for function calls, shared as the INSTANCE that ComposeExpressionCheckers
 * registers in its function call set.
 */
package androidx.compose.compiler.plugins.kotlin.k2;

import org.jetbrains.kotlin.fir.analysis.checkers.expression.FirExpressionChecker;
import org.jetbrains.kotlin.fir.expressions.FirFunctionCall;

public final class FunctionCallChecker extends FirExpressionChecker<FirFunctionCall> {
    public static final FunctionCallChecker INSTANCE = new FunctionCallChecker();
}
