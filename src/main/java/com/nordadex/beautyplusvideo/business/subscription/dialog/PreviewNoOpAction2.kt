/*
 * A second shared Function0 instance; invoking it likewise does nothing.
 */
package com.nordadex.beautyplusvideo.business.subscription.dialog

internal object PreviewNoOpAction2 : Function0<Unit> {
    override fun invoke() {}
}
