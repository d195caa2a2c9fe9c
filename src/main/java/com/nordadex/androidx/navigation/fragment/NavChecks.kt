package com.nordadex.androidx.navigation.fragment

import java.util.Objects
import kotlin.jvm.internal.Intrinsics

object NavChecks {
    // Throws a NullPointerException when result, sender or key is null; route names the checked parameter.
    @JvmStatic
    fun checkNavArgs(result: NavResult?, sender: NavResult?, key: String?, route: String) {
        // Each check throws NullPointerException for its own argument, and the first null stops
        // the rest.
        result!!
        Objects.requireNonNull(sender)
        Intrinsics.checkNotNullParameter(key, route)
    }
}
