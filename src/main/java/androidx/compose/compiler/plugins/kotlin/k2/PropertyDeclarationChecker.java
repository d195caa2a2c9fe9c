/*
 * FIR declaration checker for properties, shared as the INSTANCE that ComposeDeclarationCheckers
 * returns from getPropertyCheckers.
 */
package androidx.compose.compiler.plugins.kotlin.k2;

import org.jetbrains.kotlin.fir.analysis.checkers.declaration.FirDeclarationChecker;
import org.jetbrains.kotlin.fir.declarations.FirProperty;

public final class PropertyDeclarationChecker extends FirDeclarationChecker<FirProperty> {
    public static final PropertyDeclarationChecker INSTANCE = new PropertyDeclarationChecker();
}
