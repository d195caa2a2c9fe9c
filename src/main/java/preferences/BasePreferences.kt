/*
 * Exposes ce.BasePreferences to package preferences under the same simple name.
 */
package preferences

typealias BasePreferences = ce.BasePreferences
