/*
 * A function object that returns the shared MediaManager instance each time it is invoked.
 */
package com.nordadex.beautyplusvideo.garsario

import app.editor.MediaManager

internal object MediaManagerProvider : () -> MediaManager {
    override fun invoke(): MediaManager {
        return MediaManager.getInstance()
    }
}
