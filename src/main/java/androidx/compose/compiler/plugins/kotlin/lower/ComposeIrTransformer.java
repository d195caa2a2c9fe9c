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

/**
 * Final. Its bridges reach ComposeLoweringBase visitors directly and are not inherited from
 * IrVisitorBridge.
 */
public final class ComposeIrTransformer extends ComposeLoweringBase {
    public static final int NONE;

    static {
        NONE = 0;
    }

    // Static bridges to the superclass visitors; they call through a null receiver and always throw.
    public static final IrExpression forwardBlock(IrBlock expression) {
        ((ComposeIrTransformer) null).superVisitBlock(expression);
        // Never reached, because the null-receiver call throws first. The throw only satisfies the
        // IrExpression return type.
        throw null;
    }

    public static final IrBody forwardBlockBody(IrBlockBody body) {
        ((ComposeIrTransformer) null).superVisitBlockBody(body);
        // Typed IrBody to match the body visitor, unlike the expression forwarders.
        throw null;
    }

    public static final IrStatement forwardClass(IrClass declaration) {
        ((ComposeIrTransformer) null).superVisitClass(declaration);
        throw null;
    }

    public static final IrExpression forwardComposite(IrComposite expression) {
        ((ComposeIrTransformer) null).superVisitComposite(expression);
        throw null;
    }

    public static final IrStatement forwardEnumEntry(IrEnumEntry declaration) {
        ((ComposeIrTransformer) null).superVisitEnumEntry(declaration);
        throw null;
    }

    public static final IrExpression forwardSetField(IrSetField expression) {
        ((ComposeIrTransformer) null).superVisitSetField(expression);
        throw null;
    }

    public static final IrExpression forwardSetValue(IrSetValue expression) {
        ((ComposeIrTransformer) null).superVisitSetValue(expression);
        throw null;
    }

    public static final IrStatement forwardSimpleFunction(IrSimpleFunction declaration) {
        ((ComposeIrTransformer) null).superVisitSimpleFunction(declaration);
        throw null;
    }

    public static final IrStatement forwardValueParameter(IrValueParameter declaration) {
        ((ComposeIrTransformer) null).superVisitValueParameter(declaration);
        throw null;
    }

    public static final IrStatement forwardVariable(IrVariable declaration) {
        ((ComposeIrTransformer) null).superVisitVariable(declaration);
        throw null;
    }

    public static final IrExpression forwardWhen(IrWhen expression) {
        ((ComposeIrTransformer) null).superVisitWhen(expression);
        throw null;
    }

    /**
     * Each private helper calls the superclass visitor with a super call, so it skips any visitor
     * override declared in this class. Private methods cannot be overridden by other classes.
     */
    private IrExpression superVisitBlock(IrBlock expression) {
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

    /**
     * The superclass result is returned as is, so a node it replaces is passed through unchanged.
     */
    private IrExpression superVisitWhen(IrWhen expression) {
        return super.visitWhen(expression);
    }
}
