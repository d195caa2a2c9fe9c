package navargs

import android.os.Bundle
import androidx.navigation.NavType

/**
 * An enum argument type (missing name; the routes subclass it with their enum's class): androidx Navigation's
 * EnumType under the ArgType form.
 */
open class EnumArgType<T : Enum<*>>(type: Class<T>) : ArgType<T>() {
    private val enumType = NavType.EnumType(type)

    override fun parse(value: String): T = enumType.parseValue(value)

    override fun get(bundle: Bundle, key: String): T? = enumType[bundle, key]

    override fun put(bundle: Bundle, key: String, value: T) = enumType.put(bundle, key, value)
}
