/*
 * Creates Kotlin reflection property objects from a class, name and signature, and builds Koin
 * factory instance factories registered in a module.
 */
package androidx.compose.compiler.plugins.kotlin.lower

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module

/**
 * Flags are passed unchanged to PropertyReference1Impl, and Reflection.property1 returns the
 * KProperty1 for it.
 */
fun createProperty1(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *>
= Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))

/**
 * The factory is indexed in the module (Koin's factory definition) before it is returned.
 */
@OptIn(KoinInternalApi::class)
fun createInstanceDefinition(definition: BeanDefinition<*>, module: Module) = FactoryInstanceFactory(definition).apply {
    // Here this refers to the factory built from definition, not to the module.
    module.indexPrimaryType(this)
}
