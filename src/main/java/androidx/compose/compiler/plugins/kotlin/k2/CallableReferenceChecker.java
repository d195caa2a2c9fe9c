/*
 * FIR expression checker for callable reference accesses, shared as the single INSTANCE that
 * ComposeExpressionCheckers places in its callable reference set.
 */
package androidx.compose.compiler.plugins.kotlin.k2;

import org.jetbrains.kotlin.fir.analysis.checkers.expression.FirExpressionChecker;
import org.jetbrains.kotlin.fir.expressions.FirCallableReferenceAccess;

public final class CallableReferenceChecker extends FirExpressionChecker<FirCallableReferenceAccess> {
    public static final CallableReferenceChecker INSTANCE = new CallableReferenceChecker();
}
