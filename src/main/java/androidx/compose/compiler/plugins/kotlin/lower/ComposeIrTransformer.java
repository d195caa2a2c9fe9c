/*
 * Exposes the visitor implementations it inherits from ComposeLoweringBase to static callers. Each
 * public static forwarder takes the transformer as self and calls a matching private method, and
 * that method calls the superclass visitor through super. The pair is needed because a super call
 * is only legal inside an instance method, while the private method itself can't be reached from
 * other classes. The class keeps no state of its own besides the constant NONE.
 */
package androidx.compose.compiler.plugins.kotlin.lower;

import org.jetbrains.kotlin.ir.IrStatement;
import org.jetbrains.kotlin.ir.declarations.IrClass;
import org.jetbrains.kotlin.ir.declarations.IrEnumEntry;
import org.jetbrains.kotlin.ir.declarations.IrSimpleFunction;
import org.jetbrains.kotlin.ir.declarations.IrValueParameter;
import org.jetbrains.kotlin.ir.declarations.IrVariable;
import org.jetbrains.kotlin.ir.expressions.IrBlock;
import org.jetbrains.kotlin.ir.expressions.IrBlockBody;
import org.jetbrains.kotlin.ir.expressions.IrBody;
import org.jetbrains.kotlin.ir.expressions.IrComposite;
import org.jetbrains.kotlin.ir.expressions.IrExpression;
import org.jetbrains.kotlin.ir.expressions.IrSetField;
import org.jetbrains.kotlin.ir.expressions.IrSetValue;
import org.jetbrains.kotlin.ir.expressions.IrWhen;

public final class ComposeIrTransformer extends ComposeLoweringBase {
    /**
     * NONE is assigned in a static block rather than by a constant initializer, so it isn't a
     * compile-time constant: other classes read it at run time instead of inlining 0.
     */
    public static final int NONE;

    static {
        NONE = 0;
    }

    // Static bridges to the superclass visitors, called with the instance as their first argument.
    public static final IrExpression forwardBlock(ComposeIrTransformer self, IrBlock expression) {
        // A null self fails with NullPointerException before any visiting starts. Otherwise the
        // result is exactly what the inherited visitBlock returns, with nothing added.
        return self.superVisitBlock(expression);
    }

    public static final IrBody forwardBlockBody(ComposeIrTransformer self, IrBlockBody body) {
        // Block bodies come back typed as IrBody, not IrExpression, matching the inherited
        // visitor's signature.
        return self.superVisitBlockBody(body);
    }

    public static final IrStatement forwardClass(ComposeIrTransformer self, IrClass declaration) {
        // Declaration forwarders such as this one return IrStatement, so a caller holding an
        // IrClass has to check or cast the result before using it as a class.
        return self.superVisitClass(declaration);
    }

    public static final IrExpression forwardComposite(ComposeIrTransformer self, IrComposite expression) {
        return self.superVisitComposite(expression);
    }

    public static final IrStatement forwardEnumEntry(ComposeIrTransformer self, IrEnumEntry declaration) {
        return self.superVisitEnumEntry(declaration);
    }

    public static final IrExpression forwardSetField(ComposeIrTransformer self, IrSetField expression) {
        return self.superVisitSetField(expression);
    }

    public static final IrExpression forwardSetValue(ComposeIrTransformer self, IrSetValue expression) {
        return self.superVisitSetValue(expression);
    }

    public static final IrStatement forwardSimpleFunction(ComposeIrTransformer self, IrSimpleFunction declaration) {
        return self.superVisitSimpleFunction(declaration);
    }

    public static final IrStatement forwardValueParameter(ComposeIrTransformer self, IrValueParameter declaration) {
        return self.superVisitValueParameter(declaration);
    }

    public static final IrStatement forwardVariable(ComposeIrTransformer self, IrVariable declaration) {
        return self.superVisitVariable(declaration);
    }

    public static final IrExpression forwardWhen(ComposeIrTransformer self, IrWhen expression) {
        return self.superVisitWhen(expression);
    }

    private IrExpression superVisitBlock(IrBlock expression) {
        // super binds this call to the inherited implementation without virtual dispatch, so a
        // visitBlock declared in this class would be bypassed on this path. Every private method
        // below follows the same rule.
        return super.visitBlock(expression);
    }

    private IrBody superVisitBlockBody(IrBlockBody body) {
        return super.visitBlockBody(body);
    }

    private IrStatement superVisitClass(IrClass declaration) {
        return super.visitClass(declaration);
    }

    private IrExpression superVisitComposite(IrComposite expression) {
        return super.visitComposite(expression);
    }

    private IrStatement superVisitEnumEntry(IrEnumEntry declaration) {
        return super.visitEnumEntry(declaration);
    }

    private IrExpression superVisitSetField(IrSetField expression) {
        return super.visitSetField(expression);
    }

    private IrExpression superVisitSetValue(IrSetValue expression) {
        return super.visitSetValue(expression);
    }

    private IrStatement superVisitSimpleFunction(IrSimpleFunction declaration) {
        return super.visitSimpleFunction(declaration);
    }

    private IrStatement superVisitValueParameter(IrValueParameter declaration) {
        return super.visitValueParameter(declaration);
    }

    private IrStatement superVisitVariable(IrVariable declaration) {
        return super.visitVariable(declaration);
    }

    private IrExpression superVisitWhen(IrWhen expression) {
        return super.visitWhen(expression);
    }
}
