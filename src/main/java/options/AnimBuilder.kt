/*
 * AnimBuilder in package options is transition.TransitionConfig under another name.
 */
package options

typealias AnimBuilder = transition.TransitionConfig
