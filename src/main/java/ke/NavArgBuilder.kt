/*
 * Lets package ke use navargs.NavArgBuilder, the route-argument collector, by its short name.
 */
package ke

typealias NavArgBuilder = navargs.NavArgBuilder
