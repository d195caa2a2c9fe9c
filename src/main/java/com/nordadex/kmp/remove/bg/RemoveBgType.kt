package com.nordadex.kmp.remove.bg

/** Kind of foreground to keep when removing the background. */
internal enum class RemoveBgType(internal val rawValue: String) {
    /**
     * rawValue holds the lowercase form; toString still returns the constant name.
     */
    AUTO("auto"),
    PERSON("person"),
    PRODUCT("product"),
    CAR("car");
}
