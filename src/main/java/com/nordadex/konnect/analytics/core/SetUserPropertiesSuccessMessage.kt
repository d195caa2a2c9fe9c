/*
 * Builds, on each call, the verbose log text for a user-properties update, embedding the
 * properties' string form.
 */
package com.nordadex.konnect.analytics.core

internal class SetUserPropertiesSuccessMessage (
    private val properties: AnalyticsUserProperties
) : () -> String {
    override fun invoke(): String {
        return "Enqueue user properties success: $properties"
    }
}
