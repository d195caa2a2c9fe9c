package navargs

import androidx.navigation.NavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * Receiver of NavRoute.configure: collects the arguments a route declares, in order.
 */
class NavArgBuilder {
    val arguments = LinkedHashMap<String, NavArgument>()

    fun argument(name: String, type: NavType<*>, nullable: Boolean, defaultValue: Any?) {
        arguments[name] = navArgument(name) {
            this.type = type
            this.nullable = nullable
            if (defaultValue != null || nullable) this.defaultValue = defaultValue
        }.argument
    }

    /** The same declaration under the name most routes call it: the third parameter says whether the value may be null. */
    fun arg(name: String, type: NavType<*>, nullable: Boolean, defaultValue: Any?) = argument(name, type, nullable, defaultValue)
}
