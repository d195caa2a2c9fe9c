/*
 * A stateless supplier of a fixed text saying the channel has closed.
 */
package com.nordadex.kmp.enhance

internal object RequestClosedMessage : () -> String {
    override fun invoke() = "Image enhance channel closed"
}
