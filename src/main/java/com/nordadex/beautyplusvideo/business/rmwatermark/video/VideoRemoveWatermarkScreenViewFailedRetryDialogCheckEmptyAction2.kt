/*
 * Holds a file-private callback whose body is empty.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark.video

private val VideoRemoveWatermarkScreenViewFailedRetryDialogCheckEmptyAction2: () -> Unit = {}
