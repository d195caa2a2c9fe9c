/*
 * EditorTab here is the same type as the navigation Screen class.
 */
package base

typealias EditorTab = com.nordadex.androidx.navigation.fragment.screen.Screen
