/*
 * FIR declaration checker for functions, shared as the INSTANCE that ComposeDeclarationCheckers
 * returns from getFunctionCheckers.
 */
package androidx.compose.compiler.plugins.kotlin.k2;

import org.jetbrains.kotlin.fir.analysis.checkers.declaration.FirDeclarationChecker;
import org.jetbrains.kotlin.fir.declarations.FirFunction;

public final class FunctionDeclarationChecker extends FirDeclarationChecker<FirFunction> {
    public static final FunctionDeclarationChecker INSTANCE = new FunctionDeclarationChecker();
}
