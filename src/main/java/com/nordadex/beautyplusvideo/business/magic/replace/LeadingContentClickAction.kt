/*
 * Function object whose invoke runs onLeadingContentClick once, adding no logic or state of its
 * own.
 */
package com.nordadex.beautyplusvideo.business.magic.replace

internal class LeadingContentClickAction(
    private val onLeadingContentClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onLeadingContentClick()
    }
}
