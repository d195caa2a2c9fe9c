package androidx.compose.compiler.plugins.kotlin.lower

import app.koin.Scope2
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.a_2

/**
 * Wraps the named property as a reflective KProperty1 via Kotlin's Reflection factory.
 */
fun createProperty1(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *>
= Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))

/**
 * The created instance is declared in the scope before it is returned.
 */
fun createInstanceDefinition(definition: BeanDefinition<*>, scope: Scope2) = a_2(definition).apply {
    scope.declareDefinition(this)
}
