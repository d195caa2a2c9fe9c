/*
 * Reads media details for a message's source file by passing its path as a file Uri, with its
 * media type, to MediaTools.
 */
package com.nordadex.beautyplusvideo.multitasking

import android.net.Uri
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.utils.MediaTools
import java.io.File
import taskbean.MediaMsg

internal suspend inline fun MediaMsg.populateMediaDetail(): MediaTools.MediaMessage {
    return MediaTools.getMediaMessage(App.getContext(), Uri.fromFile(File(sourcePath)), mediaType)
}
