package androidx.compose.compiler.plugins.kotlin.lower

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/** R8 outline: a(owner, name, signature, flags) = the KProperty of a top-level `by` delegate (Reflection.property1). */
object d_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(owner: Class<*>, name: String, signature: String, flags: Int): KProperty<Any?> =
        Reflection.property1(PropertyReference1Impl(owner, name, signature, flags)) as KProperty<Any?>
}
