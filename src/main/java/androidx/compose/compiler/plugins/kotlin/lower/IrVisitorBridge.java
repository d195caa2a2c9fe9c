/*
 * Gives static callers, including code in its subclasses, a way to run the visitor implementations
 * inherited from ComposeLoweringBase. Each of the thirteen public static forwarders passes its
 * self argument to a private method that invokes the matching superclass visitor through super.
 * Unlike ComposeIrTransformer, this class is open to extension and also covers files and package
 * fragments. Because the private methods use super, an override of a visit method in a subclass
 * such as ComposeIrLowering is never reached through these forwarders.
 */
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
 * The class is not final: ComposeIrLowering extends it and inherits the static forwarders, which
 * accept any subclass instance as self.
 */
public class IrVisitorBridge extends ComposeLoweringBase {
    // Static bridges to the superclass visitors, called with the instance as their first argument.
    public static final IrExpression forwardWhen(IrVisitorBridge self, IrWhen expression) {
        // self may be any IrVisitorBridge subclass instance, but the call still lands on the
        // inherited visitWhen, not on an override. A null self throws NullPointerException.
        return self.superVisitWhen(expression);
    }

    public static final IrExpression forwardBlock(IrVisitorBridge self, IrBlock expression) {
        return self.superVisitBlock(expression);
    }

    public static final IrExpression forwardComposite(IrVisitorBridge self, IrComposite expression) {
        return self.superVisitComposite(expression);
    }

    public static final IrExpression forwardSetField(IrVisitorBridge self, IrSetField expression) {
        return self.superVisitSetField(expression);
    }

    public static final IrExpression forwardSetValue(IrVisitorBridge self, IrSetValue expression) {
        return self.superVisitSetValue(expression);
    }

    public static final IrBody forwardBlockBody(IrVisitorBridge self, IrBlockBody body) {
        // Returns IrBody rather than an expression or statement, mirroring the inherited
        // visitBlockBody.
        return self.superVisitBlockBody(body);
    }

    public static final IrStatement forwardClass(IrVisitorBridge self, IrClass declaration) {
        // Declaration forwarders return the broad IrStatement type, so a caller expecting an
        // IrClass back has to check the result.
        return self.superVisitClass(declaration);
    }

    public static final IrStatement forwardSimpleFunction(IrVisitorBridge self, IrSimpleFunction declaration) {
        return self.superVisitSimpleFunction(declaration);
    }

    public static final IrStatement forwardVariable(IrVisitorBridge self, IrVariable declaration) {
        return self.superVisitVariable(declaration);
    }

    public static final IrStatement forwardValueParameter(IrVisitorBridge self, IrValueParameter declaration) {
        return self.superVisitValueParameter(declaration);
    }

    public static final IrStatement forwardEnumEntry(IrVisitorBridge self, IrEnumEntry declaration) {
        return self.superVisitEnumEntry(declaration);
    }

    public static final IrFile forwardFile(IrVisitorBridge self, IrFile declaration) {
        // The file and package fragment forwarders keep their narrower return types, IrFile and
        // IrPackageFragment, so their results need no cast.
        return self.superVisitFile(declaration);
    }

    public static final IrPackageFragment forwardPackageFragment(IrVisitorBridge self, IrPackageFragment declaration) {
        return self.superVisitPackageFragment(declaration);
    }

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

    private IrFile superVisitFile(IrFile declaration) {
        // As with every private method here, super makes this a direct call to the inherited
        // visitFile, skipping any visitFile that this class or a subclass declares.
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

    private IrExpression superVisitWhen(IrWhen expression) {
        return super.visitWhen(expression);
    }
}
