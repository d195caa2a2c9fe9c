/*
 * BasePreferences here is the same type as ce.BasePreferences.
 */
package base

typealias BasePreferences = ce.BasePreferences
