/*
 * Lists the declaration checkers: function declarations are handled by
 * FunctionDeclarationChecker.INSTANCE and properties by PropertyDeclarationChecker.INSTANCE. Each
 * sits alone in a one-element set built when the object is created, and the overridden getters
 * return those same sets.
 */
package androidx.compose.compiler.plugins.kotlin.k2;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.kotlin.fir.analysis.checkers.declaration.DeclarationCheckers;
import org.jetbrains.kotlin.fir.analysis.checkers.declaration.FirDeclarationChecker;
import org.jetbrains.kotlin.fir.declarations.FirFunction;
import org.jetbrains.kotlin.fir.declarations.FirProperty;

public final class ComposeDeclarationCheckers extends DeclarationCheckers {
    public final Set<FirDeclarationChecker<FirFunction>> functionCheckers = SetsKt.setOf(FunctionDeclarationChecker.INSTANCE);
    public final Set<FirDeclarationChecker<FirProperty>> propertyCheckers = SetsKt.setOf(PropertyDeclarationChecker.INSTANCE);

    @Override
    public Set<FirDeclarationChecker<FirFunction>> getFunctionCheckers() {
        return functionCheckers;
    }

    @Override
    public Set<FirDeclarationChecker<FirProperty>> getPropertyCheckers() {
        return propertyCheckers;
    }
}
