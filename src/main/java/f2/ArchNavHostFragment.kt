package f2

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment

/**
 * ArchActivity's nav host: an androidx NavHostFragment whose controller keeps only the
 * navigators NavGraphBuilder registers (ScreenNavigator, DialogNavigator). Navigation 2.8's own
 * FragmentNavigator watches the same child FragmentManager and rejects fragments it did not add.
 */
open class ArchNavHostFragment : NavHostFragment() {
    override fun onCreateNavHostController(navHostController: NavHostController) {}
}
