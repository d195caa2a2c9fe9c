/*
 * Checks that DeleteClipEditAction changes nothing when the editor has no player.
 */
package app.timeline.effect

import app.editor.MediaEditor
import app.editor.MTEditHelper
import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(BvTestRunner::class)
class DeleteClipEditActionTest {
    /** Without a player (none set, or released) a delete changes no clip and reports false. */
    @Test
    fun deleteWithoutAPlayerKeepsTheClips() {
        // The effects list and the edit helper are set, but no player is set.
        val editor = MediaEditor().apply { effects = CopyOnWriteArrayList(); editHelper = MTEditHelper() }
        val action = DeleteClipEditAction(editor)
        val clip = MTMediaClip(MTVideoClip().apply { clipId = 7 })
        action.mediaClips = arrayListOf(clip)
        action.mvGroups = ArrayList()

        // The clip has id 7, so the id matches and only the missing player makes the delete fail.
        assertFalse(action.deleteClip(7))
        // The list still holds the same clip.
        assertEquals(listOf(clip), action.mediaClips)
    }
}
