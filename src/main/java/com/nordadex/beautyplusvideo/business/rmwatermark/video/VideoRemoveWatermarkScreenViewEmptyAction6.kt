/*
 * Holds a file-private callback that does nothing when invoked.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

private val VideoRemoveWatermarkScreenViewEmptyAction6: () -> Unit = {}
