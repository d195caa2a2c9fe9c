/*
 * ArgType here is navargs.ArgType itself, with its type parameter.
 */
package arguments

typealias ArgType<T> = navargs.ArgType<T>
