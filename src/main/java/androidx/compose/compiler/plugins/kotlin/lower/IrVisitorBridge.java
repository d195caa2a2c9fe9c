package androidx.compose.compiler.plugins.kotlin.lower;

import org.jetbrains.kotlin.ir.IrStatement;
import org.jetbrains.kotlin.ir.declarations.IrClass;
import org.jetbrains.kotlin.ir.declarations.IrEnumEntry;
import org.jetbrains.kotlin.ir.declarations.IrFile;
import org.jetbrains.kotlin.ir.declarations.IrPackageFragment;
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
 * Not final, unlike its siblings, because ComposeIrLowering extends it and inherits these static
 * forwarders.
 */
public class IrVisitorBridge extends ComposeLoweringBase {
    // Static bridges to the superclass visitors; they call through a null receiver and always throw.
    public static final IrExpression forwardWhen(IrWhen expression) {
        ((IrVisitorBridge) null).superVisitWhen(expression);
        // This line is never reached. Calling a private method on a null reference raises a
        // NullPointerException first, and the throw only satisfies the declared return type.
        throw null;
    }

    public static final IrExpression forwardBlock(IrBlock expression) {
        ((IrVisitorBridge) null).superVisitBlock(expression);
        throw null;
    }

    public static final IrExpression forwardComposite(IrComposite expression) {
        ((IrVisitorBridge) null).superVisitComposite(expression);
        throw null;
    }

    public static final IrExpression forwardSetField(IrSetField expression) {
        ((IrVisitorBridge) null).superVisitSetField(expression);
        throw null;
    }

    public static final IrExpression forwardSetValue(IrSetValue expression) {
        ((IrVisitorBridge) null).superVisitSetValue(expression);
        throw null;
    }

    /**
     * The body visitor returns IrBody, so this forwarder is typed IrBody rather than IrExpression.
     */
    public static final IrBody forwardBlockBody(IrBlockBody body) {
        ((IrVisitorBridge) null).superVisitBlockBody(body);
        throw null;
    }

    public static final IrStatement forwardClass(IrClass declaration) {
        ((IrVisitorBridge) null).superVisitClass(declaration);
        throw null;
    }

    public static final IrStatement forwardSimpleFunction(IrSimpleFunction declaration) {
        ((IrVisitorBridge) null).superVisitSimpleFunction(declaration);
        throw null;
    }

    public static final IrStatement forwardVariable(IrVariable declaration) {
        ((IrVisitorBridge) null).superVisitVariable(declaration);
        throw null;
    }

    public static final IrStatement forwardValueParameter(IrValueParameter declaration) {
        ((IrVisitorBridge) null).superVisitValueParameter(declaration);
        throw null;
    }

    public static final IrStatement forwardEnumEntry(IrEnumEntry declaration) {
        ((IrVisitorBridge) null).superVisitEnumEntry(declaration);
        throw null;
    }

    /**
     * Follows the superclass visitor's return type, IrFile here, not IrStatement.
     */
    public static final IrFile forwardFile(IrFile declaration) {
        ((IrVisitorBridge) null).superVisitFile(declaration);
        throw null;
    }

    /**
     * Like forwardFile, this keeps the narrower return type of the superclass visitor.
     */
    public static final IrPackageFragment forwardPackageFragment(IrPackageFragment declaration) {
        ((IrVisitorBridge) null).superVisitPackageFragment(declaration);
        throw null;
    }

    /**
     * Each private helper calls the superclass visitor non-virtually. Any override of that visitor
     * in this class or a subclass is bypassed, and being private the helpers cannot be overridden
     * themselves.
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

    /**
     * Only this class bridges visitFile and visitPackageFragment. ComposeIrTransformer has no
     * forwarders for them.
     */
    private IrFile superVisitFile(IrFile declaration) {
        return super.visitFile(declaration);
    }

    private IrPackageFragment superVisitPackageFragment(IrPackageFragment declaration) {
        return super.visitPackageFragment(declaration);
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
     * Returning super's result unchanged keeps whatever node the superclass visitor produces,
     * including a replaced one.
     */
    private IrExpression superVisitWhen(IrWhen expression) {
        return super.visitWhen(expression);
    }
}
