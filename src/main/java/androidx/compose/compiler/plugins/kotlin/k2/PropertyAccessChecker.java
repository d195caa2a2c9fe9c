/*
 * FIR expression checker for property access expressions, shared as the INSTANCE that
 * ComposeExpressionCheckers puts in its property access set.
 */
package androidx.compose.compiler.plugins.kotlin.k2;

import org.jetbrains.kotlin.fir.analysis.checkers.expression.FirExpressionChecker;
import org.jetbrains.kotlin.fir.expressions.FirPropertyAccessExpression;

public final class PropertyAccessChecker extends FirExpressionChecker<FirPropertyAccessExpression> {
    public static final PropertyAccessChecker INSTANCE = new PropertyAccessChecker();
}
