/*
 * Supplies a no-op callback that the dark preview passes as its play handler.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

internal val VideoRemoveWatermarkScreenViewDarkPreviewEmptyAction3: () -> Unit = {}
