/*
 * Pairs a class with its Java type and optional Kotlin type.
 */
package reflect

import kotlin.reflect.KClass
import kotlin.reflect.KType
import java.lang.reflect.Type

data class TypeInfo(
  val type: KClass<*>,
  val reifiedType: Type,
  val kotlinType: KType?)
