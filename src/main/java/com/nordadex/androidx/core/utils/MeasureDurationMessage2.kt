/*
 * Lazily formats a timing message as the optional description, a colon, then the duration in
 * milliseconds.
 */
package com.nordadex.androidx.core.utils

import kotlin.jvm.functions.Function0

internal class MeasureDurationMessage2(
    private val description: String?,
    private val duration: Long
) : Function0<String> {

    override fun invoke(): String {
        val stringBuilder = StringBuilder()
        // A null or empty description gives just the number, e.g. "42ms".
        if (!description.isNullOrEmpty()) {
            stringBuilder.append(description)
                .append(": ")
        }
        stringBuilder.append(duration)
            .append("ms")
        return stringBuilder.toString()
    }
}
