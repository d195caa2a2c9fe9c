package navargs

import androidx.navigation.NavType

/**
 * A navigation argument type whose value is parsed from the route by parse; the built-in ones are
 * androidx Navigation's.
 */
abstract class ArgType<T> : NavType<T>(true) {
    abstract fun parse(value: String): T

    override fun parseValue(value: String): T = parse(value)

    companion object {
        @JvmField val StringType: NavType<String?> = NavType.StringType
        @JvmField val IntType: NavType<Int> = NavType.IntType
        @JvmField val BoolType: NavType<Boolean> = NavType.BoolType
        @JvmField val STRING: NavType<String?> = NavType.StringType
        @JvmField val LONG: NavType<Long> = NavType.LongType
        @JvmField val STRING_ARRAY: NavType<Array<String>?> = NavType.StringArrayType
        @JvmField val StringArray: NavType<Array<String>?> = NavType.StringArrayType
    }
}
