/*
 * Makes navargs.NavArgBuilder available to package navconfig by its short name.
 */
package navconfig

typealias NavArgBuilder = navargs.NavArgBuilder
