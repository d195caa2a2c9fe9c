/*
 * Helpers for IR annotations and names: a pattern for space and angle-bracket characters,
 * annotation lookup by fully qualified name, and FqName string conversion.
 */
package androidx.compose.compiler.plugins.kotlin.lower

import kotlin.text.Regex
import kotlin.text.StringsKt
import org.jetbrains.kotlin.ir.declarations.IrAnnotationContainer
import org.jetbrains.kotlin.ir.expressions.IrConstructorCall
import org.jetbrains.kotlin.ir.symbols.IrClassSymbol
import org.jetbrains.kotlin.ir.types.classOrNull
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.resolve.descriptorUtil.fqNameSafe

val unsafeNameChars = Regex("[ <>]")

val IrConstructorCall.classSymbol: IrClassSymbol? get() = type.classOrNull

/**
 * Annotations whose type has no class symbol or descriptor never match.
 */
fun IrAnnotationContainer.hasAnnotation(name: FqName) =
    annotations.any { it.classSymbol?.descriptor?.fqNameSafe == name }

fun FqName.asFullString() = StringsKt.M(asString(), ".")
