/*
 * A callback that does nothing when invoked, used wherever a () -> Unit is required.
 */
package com.nordadex.beautyplusvideo.business.home

internal object HomeScreenViewEmptyAction : () -> Unit {
    override public fun invoke() {
    }
}
