/*
 * Resolves the Compose runtime's Composer and ComposerKt classes from the IR built-ins, then picks
 * their members by name, parameter count and whether they need a dispatch receiver, each lookup
 * wrapped in memoize. populateParamMeta fills a ParamMeta with an expression's stability and
 * whether it is static, following read-only locals back to their initializers. irChangedExpression
 * reads that ParamMeta and returns null for static input, or combines a parameter mask with the
 * bits for its slot. A member missing from the runtime makes first() throw NoSuchElementException
 * when that lookup runs.
 */
package androidx.compose.compiler.plugins.kotlin.lower

import org.jetbrains.kotlin.backend.common.FileLoweringPass
import org.jetbrains.kotlin.builtins.PrimitiveType
import org.jetbrains.kotlin.ir.declarations.IrFunction
import org.jetbrains.kotlin.ir.declarations.IrValueDeclaration
import org.jetbrains.kotlin.ir.declarations.IrValueParameter
import org.jetbrains.kotlin.ir.declarations.IrVariable
import org.jetbrains.kotlin.ir.expressions.IrConst
import org.jetbrains.kotlin.ir.expressions.IrExpression
import org.jetbrains.kotlin.ir.expressions.IrGetValue
import org.jetbrains.kotlin.ir.expressions.impl.IrConstImpl
import org.jetbrains.kotlin.ir.types.IrType
import org.jetbrains.kotlin.ir.types.isBoolean
import org.jetbrains.kotlin.ir.types.isByte
import org.jetbrains.kotlin.ir.types.isChar
import org.jetbrains.kotlin.ir.types.isDouble
import org.jetbrains.kotlin.ir.types.isFloat
import org.jetbrains.kotlin.ir.types.isInt
import org.jetbrains.kotlin.ir.types.isLong
import org.jetbrains.kotlin.ir.types.isShort
import org.jetbrains.kotlin.ir.util.functions
import org.jetbrains.kotlin.ir.util.properties
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.name.Name
import stability.Stability
import stability.isKnownStable
import stability.isKnownUnstable
import stability.stabilityOf

class ComposeIntrinsicsLowering : ComposeLoweringPass(), FileLoweringPass {
    /**
     * context comes from ComposeLoweringPass; both runtime classes below are found through this.
     */
    private val builtIns = context.irBuiltIns

    /**
     * The !! makes construction of this pass fail with NullPointerException if findClass returns
     * null for androidx.compose.runtime.Composer.
     */
    private val currentComposerClassSymbol = builtIns.findClass(
        Name.identifier("Composer"),
        FqName("androidx.compose.runtime")
    )!!

    private val currentComposerClass = currentComposerClassSymbol.owner

    private val changedPrimitiveFunctions by memoize {
        // Builds one entry per PrimitiveType value. Each entry is the first member named changed
        // whose single parameter maps to that primitive through primitiveTypeOf. If any primitive
        // lacks such an overload, first() throws and the whole map fails.
        PrimitiveType.values().associateWith { primitiveType ->
            currentComposerClass.functions.first {
                val isCandidate = it.name == Name.identifier("changed") &&
                        it.dispatchReceiverParameter != null &&
                        it.valueParameters.singleOrNull()?.type?.primitiveTypeOf() == primitiveType
                isCandidate
            }
        }
    }


    /**
     * Here, as in the lookups below, a member matches only when its dispatch receiver is non-null,
     * meaning it is called on a Composer instance. The parameter count narrows the choice among
     * same-named overloads.
     */
    private val skipToGroupEndFunction by memoize {
        currentComposerClass.functions.first {
            val isCandidate = it.name == Name.identifier("skipToGroupEnd")
                    && it.valueParameters.isEmpty() && it.dispatchReceiverParameter != null
            isCandidate
        }
    }

    private val skipCurrentGroupFunction by memoize {
        currentComposerClass.functions.first {
            it.name == Name.identifier("skipCurrentGroup")
                    && it.valueParameters.isEmpty() && it.dispatchReceiverParameter != null

        }
    }

    private val startReplaceableFunction by memoize {
        currentComposerClass.functions.first {
            it.name == Name.identifier("startReplaceableGroup")
                    && it.valueParameters.size == 1 && it.dispatchReceiverParameter != null

        }
    }

    private val endReplaceableFunction by memoize {
        currentComposerClass.functions.first {
            it.name == Name.identifier("endReplaceableGroup")
                    && it.valueParameters.isEmpty() && it.dispatchReceiverParameter != null

        }
    }

    private val startDefaultsFunction by memoize {
        currentComposerClass.functions.first {
            it.name == Name.identifier("startDefaults")
                    && it.valueParameters.isEmpty() && it.dispatchReceiverParameter != null

        }
    }

    private val endDefaultsFunction by memoize {
        currentComposerClass.functions.first {
            it.name == Name.identifier("endDefaults")
                    && it.valueParameters.isEmpty() && it.dispatchReceiverParameter != null

        }
    }

    private val startMovableFunction by memoize {
        currentComposerClass.functions.first {
            val isCandidate = it.name == Name.identifier("startMovableGroup")
                    && it.valueParameters.size == 2 && it.dispatchReceiverParameter != null

            isCandidate
        }
    }

    private val endMovableFunction by memoize {
        currentComposerClass.functions.first {
            val isCandidate = it.name == Name.identifier("endMovableGroup")
                    && it.valueParameters.isEmpty() && it.dispatchReceiverParameter != null
            isCandidate
        }
    }

    private val startRestartGroupFunction by memoize {
        currentComposerClass.functions.first {
            val isCandidate = it.name == Name.identifier("startRestartGroup")
                    && it.valueParameters.size == 1 && it.dispatchReceiverParameter != null
            isCandidate
        }
    }

    private val currentMarkerProperty by memoize {
        currentComposerClass.properties.first {
            it.name == Name.identifier("currentMarker")
        }
    }

    private val endToMarkerFunction by memoize {
        currentComposerClass.functions.first {
            val isCandidate = it.name == Name.identifier("endToMarker")
                    && it.valueParameters.size == 1 && it.dispatchReceiverParameter != null
            isCandidate
        }
    }

    private val endRestartGroupFunction by memoize {
        currentComposerClass.functions.first {
            val isCandidate = it.name == Name.identifier("endRestartGroup")
                    && it.valueParameters.isEmpty() && it.dispatchReceiverParameter != null
            isCandidate
        }
    }

    /**
     * Accepts either two or three parameters, so whichever matching overload comes first in
     * functions is used; the three-or-four check below behaves the same way.
     */
    private val sourceInformationFunction by memoize {
        currentComposerClass.functions.first {
            it.name == Name.identifier("sourceInformation")
                    && (it.valueParameters.size == 2 || it.valueParameters.size == 3) && it.dispatchReceiverParameter != null

        }
    }

    private val sourceInformationMarkerStartFunction by memoize {
        currentComposerClass.functions.first {
            val isCandidate = it.name == Name.identifier("sourceInformationMarkerStart")
                    && (it.valueParameters.size == 3 || it.valueParameters.size == 4) && it.dispatchReceiverParameter != null
            isCandidate
        }
    }

    /**
     * Unlike the Composer members, this one must have no dispatch receiver.
     */
    private val updateChangedFlagsFunction by memoize {
        currentComposerClass.functions.first {
            val isCandidate = it.name == Name.identifier("updateChangedFlags")
                    && it.valueParameters.size == 1 && it.dispatchReceiverParameter == null
            isCandidate
        }
    }

    /**
     * Resolved at construction like the Composer symbol; the !! fails the same way when findClass
     * returns null for ComposerKt.
     */
    private val utilsClass = builtIns.findClass(
        Name.identifier("ComposerKt"),
        FqName("androidx.compose.runtime")
    )!!.owner

    /**
     * Matched by name alone, with no arity or receiver check, so the first function of that name
     * is taken; traceEventEnd below works the same way.
     */
    private val isTraceInProgressFunction by memoize {
        utilsClass.functions.first { it.name == Name.identifier("isTraceInProgress") }
    }

    private val traceEventStartFunction by memoize {
        utilsClass.functions.first {
            val isCandidate = it.name == Name.identifier("traceEventStart")
                    && it.valueParameters.size == 4 && it.dispatchReceiverParameter == null
            isCandidate
        }
    }

    private val traceEventEndFunction by memoize {
        utilsClass.functions.first { it.name == Name.identifier("traceEventEnd") }
    }

    private val sourceInformationMarkerEndFunction by memoize {
        currentComposerClass.functions.first {
            it.name == Name.identifier("sourceInformationMarkerEnd") &&
                    it.valueParameters.isEmpty() &&
                    it.dispatchReceiverParameter != null
        }
    }

    private val updateScopeFunction by memoize {
        currentComposerClass.functions.first {
            it.name == Name.identifier("updateScope") &&
                    it.valueParameters.size == 1 &&
                    it.dispatchReceiverParameter != null
        }
    }

    /**
     * Properties are matched by name only; this field and defaultsInvalid hold property
     * declarations, not functions.
     */
    private val isSkippingFunction by memoize {
        currentComposerClass.properties.first {
            it.name == Name.identifier("skipping")
        }
    }

    private val defaultsInvalidFunction by memoize {
        currentComposerClass.properties.first {
            it.name == Name.identifier("defaultsInvalid")
        }
    }

    /**
     * joinKey and cache check only the name and a count of two parameters, so the dispatch
     * receiver plays no part in choosing them.
     */
    private val joinKeyFunction by memoize {
        currentComposerClass.functions.first {
            it.name == Name.identifier("joinKey") && it.valueParameters.size == 2
        }
    }

    private val cacheFunction by memoize {
        currentComposerClass.functions.first {
            it.name == Name.identifier("cache") && it.valueParameters.size == 2
        }
    }

    /**
     * ReceiverOwner's evaluate does nothing; PropertyOwner does not extend ParamOwner.
     */
    sealed class ParamOwner {
        sealed class ScopedParamOwner : ParamOwner()

        class ReceiverOwner : ScopedParamOwner() {
            override fun evaluate() {
            }
        }

        class PropertyOwner

        abstract fun evaluate()
    }

    fun ownerExpression(owner: ParamOwner.ScopedParamOwner): IrExpression {
        owner.evaluate()
        throw NullPointerException()
    }

    fun ownerValue(owner: ParamOwner.ScopedParamOwner): IrExpression {
        owner.evaluate()
        throw NullPointerException()
    }

    // Returns null when the expression is static; otherwise builds the changed check for it.
    fun irChangedExpression(expression: IrExpression): IrExpression? {
        // isProvided is set before populating; populateParamMeta neither reads nor resets it and
        // fills only stability and isStatic.
        val meta = ParamMeta(isProvided = true)
        populateParamMeta(expression, meta)
        val maskParam = meta.maskParam
        val isStatic = meta.isStatic
        var result: IrExpression? = null
        if (!isStatic) {
            // Entered when any of the three facts needed for a direct mask update is missing:
            // certainty, known stability, or a ParamBranch mask.
            if (!meta.isCertain || !isKnownStable(meta.stability) || maskParam !is ParamBranch) {
                // Here the stability only has to be not known unstable, which is weaker than known
                // stable.
                if (meta.isCertain && !isKnownUnstable(meta.stability) && maskParam is ParamBranch) {
                    val branch: ConditionalBranch = maskParam
                    irOr(branch.irGetMask(), irConst(ParamState.Different.bitsForSlot(meta.maskSlot)))
                    StabilityBits.UNSTABLE.bits
                    irNot(irOr(branch.irGetFlags(), irConst(0)))
                    expression.changedPrimitiveExpression()
                    throw NullPointerException()
                }
                if (meta.isCertain && !isKnownUnstable(meta.stability) && maskParam != null) {
                    // Isolates the two-bit field of maskSlot and compares it with binary 10. For
                    // slot 1, 3.shiftLeft(1) = 3 shl 4 = 48 and 2.shiftLeft(1) = 32, so the test
                    // holds when bit 5 of the mask is set and bit 4 is clear.
                    val maskCheck = irEqual(
                        irAnd(maskParam.irGetMask(), irConst(3.shiftLeft(meta.maskSlot))),
                        irConst(2.shiftLeft(meta.maskSlot))
                    )
                    expression.changedPrimitiveExpression()
                    throw NullPointerException()
                }
                expression.changedPrimitiveExpression()
                throw NullPointerException()
            }
            // Reached only when the value is certain, known stable and its mask is a ParamBranch.
            // The mask is ORed with the Different state bits for maskSlot.
            result = irOr(maskParam.irGetMask(), irConst(ParamState.Different.bitsForSlot(meta.maskSlot)))
        }
        return result
    }

    fun irIntConst(): IrConst<*> {
        IrConstImpl.Companion
        context.irBuiltIns.intType
        throw NullPointerException()
    }

    fun populateParamMeta(expression: IrExpression, meta: ParamMeta) {
        // Stability is recorded first for every expression. A recursive call into an initializer
        // overwrites it with the initializer's stability.
        meta.stability = stabilityOf(expression)
        if (!isStatic(expression)) {
            // Only reads of a value can be traced further; any other expression that isStatic
            // rejects leaves isStatic false.
            if (expression !is IrGetValue) {
                return
            }
            val owner = expression.symbol.owner
            // A read of a parameter leaves isStatic false, whatever argument it receives.
            if (owner is IrValueParameter) {
                owner.touch()
                return
            }
            if (owner !is IrVariable) {
                return
            }
            if (!owner.isConst) {
                // A read-only local with an initializer takes its initializer's result. For val x
                // = 5 followed by a read of x, the recursion examines the constant 5, and meta
                // becomes static if isStatic accepts it. A var or an uninitialized val stays
                // non-static.
                if (!owner.isVar && owner.initializer != null) {
                    populateParamMeta(owner.initializer!!, meta)
                }
                return
            }
        }
        // Reached for expressions that isStatic accepts and for const variables, without looking
        // at their initializer.
        meta.isStatic = true
    }

    fun irSourceInformationMarkerEnd(): IrExpression {
        sourceInformationMarkerEndFunction
        throw NullPointerException()
    }

    fun irTraceEventEnd(): IrExpression {
        traceEventEndFunction
        throw NullPointerException()
    }

    fun irDispatchReceiver(owner: ParamOwner.ReceiverOwner): IrExpression {
        val function: IrFunction? = null
        function!!.dispatchReceiverParameter
        throw NullPointerException()
    }

    /**
     * Every field is mutable and has a default, so a ParamMeta is built empty and filled in place;
     * maskSlot starts at -1 and maskParam at null until a caller assigns them.
     */
    data class ParamMeta(
        var stability: Stability = Stability.Unstable,
        var isVararg: Boolean = false,
        var isProvided: Boolean = false,
        var isStatic: Boolean = false,
        var isCertain: Boolean = false,
        var maskSlot: Int = -1,
        var maskParam: ConditionalBranch? = null
    )

    fun IrExpression.changedPrimitiveExpression(): IrExpression {
        /**
         * A non-primitive result type gives a null key, and the map lookup then returns null.
         */
        val primitiveType = resultOf(this).type.primitiveTypeOf()
        val primitiveChangedFunction = changedPrimitiveFunctions[primitiveType]
        throw NullPointerException()
    }

    fun IrType.primitiveTypeOf(): PrimitiveType? {
        // Checks run in a fixed order and the first match wins; any non-primitive type, such as
        // String or a class type, yields null.
        return when {
            isBoolean() -> PrimitiveType.BOOLEAN
            isChar() -> PrimitiveType.CHAR
            isByte() -> PrimitiveType.BYTE
            isShort() -> PrimitiveType.SHORT
            isInt() -> PrimitiveType.INT
            isFloat() -> PrimitiveType.FLOAT
            isLong() -> PrimitiveType.LONG
            isDouble() -> PrimitiveType.DOUBLE
            else -> null
        }
    }

    fun IrValueDeclaration.touch() {
        parent
    }
}
