package androidx.compose.compiler.plugins.kotlin.k2;

import org.jetbrains.kotlin.fir.FirSession;
import org.jetbrains.kotlin.fir.analysis.checkers.declaration.DeclarationCheckers;
import org.jetbrains.kotlin.fir.analysis.checkers.expression.ExpressionCheckers;
import org.jetbrains.kotlin.fir.analysis.extensions.FirAdditionalCheckersExtension;

public final class ComposeCheckersExtension extends FirAdditionalCheckersExtension {
    /**
     * Each construction builds fresh checker sets. The casts always succeed because both classes
     * extend these checker bases.
     */
    public ComposeCheckersExtension(FirSession session) {
        super(session);
        DeclarationCheckers declarationCheckers = (DeclarationCheckers) new ComposeDeclarationCheckers();
        ExpressionCheckers expressionCheckers = (ExpressionCheckers) new ComposeExpressionCheckers();
    }
}
