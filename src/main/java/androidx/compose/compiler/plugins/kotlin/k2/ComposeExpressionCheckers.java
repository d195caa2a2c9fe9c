/*
 * Gathers the expression checkers into one-element sets, one per expression kind. Callable
 * reference accesses go to CallableReferenceChecker.INSTANCE, function calls to
 * FunctionCallChecker.INSTANCE and property accesses to PropertyAccessChecker.INSTANCE. The sets
 * are built once per instance and exposed as public final fields, so every reader shares the same
 * set objects.
 */
package androidx.compose.compiler.plugins.kotlin.k2;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.kotlin.fir.analysis.checkers.expression.ExpressionCheckers;
import org.jetbrains.kotlin.fir.analysis.checkers.expression.FirExpressionChecker;
import org.jetbrains.kotlin.fir.expressions.FirCallableReferenceAccess;
import org.jetbrains.kotlin.fir.expressions.FirFunctionCall;
import org.jetbrains.kotlin.fir.expressions.FirPropertyAccessExpression;

public final class ComposeExpressionCheckers extends ExpressionCheckers {
    public final Set<FirExpressionChecker<FirCallableReferenceAccess>> callableReferenceCheckers = SetsKt.setOf(CallableReferenceChecker.INSTANCE);
    public final Set<FirExpressionChecker<FirFunctionCall>> functionCallCheckers = SetsKt.setOf(FunctionCallChecker.INSTANCE);
    public final Set<FirExpressionChecker<FirPropertyAccessExpression>> propertyAccessCheckers = SetsKt.setOf(PropertyAccessChecker.INSTANCE);
}
