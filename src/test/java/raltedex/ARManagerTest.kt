/*
 * Checks that ARManager.onDataChanged attaches its timeline editor to the player's listeners and
 * gives it the editor's edit helper as its track factory.
 */
package raltedex

import org.robolectric.RuntimeEnvironment
import app.editor.MediaManager
import aranimation.AnimationEditor
import arcore.DetectionSession
import artransition.TransitionEditor
import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.library.mtmediakit.core.MTMediaStatus
import com.renvozo.mtmvcore.application.MTMVCoreApplication
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class ARManagerTest {

    /** When the editor hands its player over, the AR session listens to the player and builds tracks with the editor's helper. */
    @Test
    fun dataChangedJoinsTheSessionToThePlayerAndTheEditor() {
        val media = MediaManager.getInstance()
        // MediaManager is a shared instance, so it is configured and initialised only while its
        // status check against MTMediaStatus.NONE passes. This keeps a later test in the same
        // process from initialising it again.
        if (media.checkStatus(false, MTMediaStatus.NONE)) {
            media.context = RuntimeEnvironment.getApplication()
            media.coreApp = MTMVCoreApplication.getInstance()
            media.init()
        }
        val ar = ARManager.getInstance()
        // The editors are assigned before onDataChanged, which wires the timeline editor to the
        // player.
        ar.timelineEditor = DetectionSession()
        ar.transitionEditor = TransitionEditor()
        ar.animationEditor = AnimationEditor()
        val player = media.editContext.project

        ar.onDataChanged(player)

        assertTrue(ar.timelineEditor in player.eventHelper.playerListeners)
        assertNotNull(ar.timelineEditor.trackFactory)
        // assertSame requires the very helper instance, not an equal copy.
        assertSame(media.editContext.editHelper, ar.timelineEditor.trackFactory)
    }
}
