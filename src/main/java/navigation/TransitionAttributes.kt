/*
 * TransitionAttributes in package navigation is transition.TransitionConfig under another name.
 */
package navigation

typealias TransitionAttributes = transition.TransitionConfig
