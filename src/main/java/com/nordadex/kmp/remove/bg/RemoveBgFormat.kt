package com.nordadex.kmp.remove.bg

/** Output format of the processed result. */
internal enum class RemoveBgFormat(internal val rawValue: String) {
    /**
     * The lowercase string form is in rawValue, not in the constant name.
     */
    AUTO("auto"),

    PNG("png"),

    JPG("jpg"),

    ZIP("zip");
}
