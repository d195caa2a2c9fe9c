/*
 * Exposes ce.BasePreferences to package settings under the same simple name.
 */
package settings

typealias BasePreferences = ce.BasePreferences
