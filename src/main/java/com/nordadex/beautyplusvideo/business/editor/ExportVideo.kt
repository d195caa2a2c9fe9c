/*
 * Exports the project by saving the video to the given file's path.
 */
package com.nordadex.beautyplusvideo.business.editor

import java.io.File

internal suspend fun VideoStudioStateHolder.exportVideo(file: File){
    garsaRioHelper.saveVideo(file.path)
}
