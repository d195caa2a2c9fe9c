/*
 * Exposes navargs.NavArgBuilder under package navarg; both names denote the same collector.
 */
package navarg

typealias NavArgBuilder = navargs.NavArgBuilder
