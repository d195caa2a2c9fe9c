/*
 * A reusable no-argument callback that does nothing when invoked.
 */
package com.nordadex.beautyplusvideo.business.makeup

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
