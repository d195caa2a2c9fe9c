/*
 * Starts an offscreen video export for a helper. It resolves a config and resizes the canvas, then
 * checks that the session may save. It stops playback, switches the session into save mode and
 * posts a save handler. Rendering then runs through an ExportListener that wraps a SaveCallback
 * carrying the helper's listener.
 */
package com.nordadex.beautyplusvideo.garsario

import androidx.compose.runtime.GarsaRioLogger
import com.renvozo.library.mtmediakit.core.MTMediaStatus
import app.garsario.ExportListener
import app.garsario.SaveCallback
import app.garsario.SaveHandler
import app.event.DetectionResultSink

fun GarsaRioHelper.saveVideo(saveConfig: GarsaRioConfig?, path: String) {
    // A null saveConfig falls back to the helper's kitConfig; if both are null, nothing is saved.
    val config = saveConfig ?: this.kitConfig
    if (config == null) {
        return
    }
    updateCanvasSize(config, true)
    val player = mediaEditor ?: return
    val savePath = path
    val session = player.project
    val controller = session.statusController
    // Export goes on only if the status controller accepts PREVIEW and SAVE; otherwise an error is
    // logged and the call returns.
    if (!controller.checkStatus(true, MTMediaStatus.PREVIEW, MTMediaStatus.SAVE)) {
        GarsaRioLogger.logError("MTGarsaRioPlayer", "cannot save Video")
        return
    }
    GarsaRioLogger.logInfo("MTGarsaRioPlayer", "before to save video, path:$savePath")

    session.stopWithCallback(false, null)
    session.setSaveMode2(true)
    val coreApplication = session.editor.coreApplication
    coreApplication.prepareSave(true)

    val state = session.eventHelper
    if (state != null) {
        // The save handler is created once per event helper and reused on later saves.
        if (state.saveHandler == null) {
            state.saveHandler = SaveHandler(state)
        }
        DetectionResultSink.post(state.saveHandler)
    }

    val callback = SaveCallback(session, savePath)
    // This listener is the helper's, because the local listener declared below is not yet in scope
    // here.
    callback.listener = listener
    val mediaBundle = session.editor.clipRegistry
    var sizeResult = intArrayOf(mediaBundle.width, mediaBundle.height)
    val canvasW: Int
    val canvasH: Int
    // fall back to -1 when no valid output size is configured
    if (sizeResult[0] > 0 && sizeResult[1] > 0) {
        canvasW = sizeResult[0]
        canvasH = sizeResult[1]
    } else {
        // For a 1080 by 0 registry size the check fails, so both canvas sides become -1.
        canvasW = -1
        canvasH = -1
    }

    val listener = ExportListener(session, callback)
    session.renderOffscreen(canvasW, canvasH, listener)
}
