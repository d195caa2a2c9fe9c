/*
 * Supplies a no-op callback that the dark preview passes as its save handler.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

internal val VideoRemoveWatermarkScreenViewDarkPreviewEmptyAction2: () -> Unit = {}
