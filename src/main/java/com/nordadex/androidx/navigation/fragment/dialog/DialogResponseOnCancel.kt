/*
 * Runs a callback only when the wrapped dialog response reports that it was cancelled.
 */
package com.nordadex.androidx.navigation.fragment.dialog

internal class DialogResponseOnCancel(
    private val response: DialogResponse,
    private val block: () -> Unit
) {
    /**
     * This suspends until the response knows whether the dialog was cancelled.
     */
    suspend operator fun invoke() {
        if (response.isCancelled()) {
            block()
        }
    }
}
