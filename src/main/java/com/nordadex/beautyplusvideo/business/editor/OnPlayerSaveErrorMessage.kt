/*
 * Formats the log text for a save failure from its type and code.
 */
package com.nordadex.beautyplusvideo.business.editor

internal fun onPlayerSaveErrorMessage(errorType: Int, errorCode: Int) = "onPlayerSaveError type = $errorType, code = $errorCode"
