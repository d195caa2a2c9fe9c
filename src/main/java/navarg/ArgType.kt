/*
 * Exposes navargs.ArgType under package navarg; both names denote one generic class.
 */
package navarg

typealias ArgType<T> = navargs.ArgType<T>
