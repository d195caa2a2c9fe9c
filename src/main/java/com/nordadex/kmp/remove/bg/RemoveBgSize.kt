package com.nordadex.kmp.remove.bg

/** Output size of the processed result. */
internal enum class RemoveBgSize(internal val rawValue: String) {
    /**
     * toString is not overridden here; read rawValue for the string form.
     */
    PREVIEW("preview"),

    FULL("full"),

    AUTO("auto");
}
