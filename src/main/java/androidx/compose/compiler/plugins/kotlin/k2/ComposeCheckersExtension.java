/*
 * Plugs the Compose checkers into a FIR session. The constructor builds one declaration-checker
 * set and one expression-checker set, and the two getters return those same objects on every call,
 * so each extension keeps a stable pair.
 */
package androidx.compose.compiler.plugins.kotlin.k2;

import org.jetbrains.kotlin.fir.FirSession;
import org.jetbrains.kotlin.fir.analysis.checkers.declaration.DeclarationCheckers;
import org.jetbrains.kotlin.fir.analysis.checkers.expression.ExpressionCheckers;
import org.jetbrains.kotlin.fir.analysis.extensions.FirAdditionalCheckersExtension;

public final class ComposeCheckersExtension extends FirAdditionalCheckersExtension {
    private final DeclarationCheckers declarationCheckers;
    private final ExpressionCheckers expressionCheckers;

    public ComposeCheckersExtension(FirSession session) {
        // The session goes to the superclass first, as Java requires before any field is assigned.
        super(session);
        this.declarationCheckers = (DeclarationCheckers) new ComposeDeclarationCheckers();
        this.expressionCheckers = (ExpressionCheckers) new ComposeExpressionCheckers();
    }

    @Override
    public DeclarationCheckers getDeclarationCheckers() {
        return declarationCheckers;
    }

    @Override
    public ExpressionCheckers getExpressionCheckers() {
        return expressionCheckers;
    }
}
