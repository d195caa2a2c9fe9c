/*
 * Function type kind extension for a FIR session; the constructor only hands the session to the
 * superclass.
 */
package androidx.compose.compiler.plugins.kotlin.k2;

import org.jetbrains.kotlin.fir.FirSession;
import org.jetbrains.kotlin.fir.extensions.FirFunctionTypeKindExtension;

public final class ComposeFunctionTypeExtension extends FirFunctionTypeKindExtension {
    public ComposeFunctionTypeExtension(FirSession session) {
        super(session);
    }
}
