/*
 * Makes navargs.NavArgBuilder available to package navigation by its short name.
 */
package navigation

typealias NavArgBuilder = navargs.NavArgBuilder
