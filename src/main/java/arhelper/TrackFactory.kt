package arhelper

import app.editor.MediaManager
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip

/**
 * The AR manager's effect editor: finds the media clip an AR effect is bound to by its special id,
 * in the editor the media manager holds.
 */
class TrackFactory {

    /** The clip with [specialId], or null without an editor or such a clip. */
    fun findClip(specialId: String): MTMediaClip? {
        val editor = MediaManager.getInstance().editContext ?: return null
        return editor.editHelper?.findMediaClipBySpecialId(specialId)
    }
}
