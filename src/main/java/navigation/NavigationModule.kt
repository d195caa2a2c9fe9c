/*
 * Names the fragment library's NavigationModule inside package navigation, with no wrapper type.
 */
package navigation

typealias NavigationModule = com.nordadex.androidx.arch.fragment.navigation.NavigationModule
