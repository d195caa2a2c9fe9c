package options

import android.net.Uri

/**
 * The values given to a navigation call, by argument name, in the encoded form that the route's
 * query takes.
 */
class ArgumentsBuilder {
    val arguments = LinkedHashMap<String, String>()

    /**
     * A null value leaves the argument out of the route.
     */
    fun put(name: String, value: Any?) {
        if (value == null) arguments.remove(name) else arguments[name] = Uri.encode(value.toString())
    }
}
