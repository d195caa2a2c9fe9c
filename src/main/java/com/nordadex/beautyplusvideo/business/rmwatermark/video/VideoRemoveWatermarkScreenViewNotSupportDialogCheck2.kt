/*
 * A stateless singleton no-op callback: invoking it does nothing and returns Unit.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

internal object VideoRemoveWatermarkScreenViewNotSupportDialogCheck2 : Function0<Unit> {
    override fun invoke() {}
}
