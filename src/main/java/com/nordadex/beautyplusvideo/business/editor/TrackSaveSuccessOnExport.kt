/*
 * Export hook that records a successful save by delegating to trackSaveSuccess.
 */
package com.nordadex.beautyplusvideo.business.editor

internal suspend fun VideoStudioStateHolder.trackSaveSuccessOnExport() {
    trackSaveSuccess()
}
