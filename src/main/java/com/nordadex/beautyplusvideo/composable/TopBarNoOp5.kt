/*
 * A stateless object whose invoke returns immediately without doing anything.
 */
package com.nordadex.beautyplusvideo.composable

internal object TopBarNoOp5 : Function0<Unit> {

    override fun invoke() {
    }
}
