/*
 * Checks that MosaicEffect.clone copies the mosaic model built by AREffectBase.createModel. The
 * shared MediaManager is first set up with the test application, as the editor screens do.
 */
package app.ar.effect

import app.editor.MediaManager
import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.library.mtmediakit.core.MTMediaStatus
import com.renvozo.library.mtmediakit.ar.model.MTARMosaicModel
import com.renvozo.library.mtmediakit.constants.MTAREffectType
import com.renvozo.mtmvcore.application.MTMVCoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(BvTestRunner::class)
class MosaicEffectTest {
    /** A cloned mosaic has its own track and the same config path, start and duration. */
    @Test
    fun cloneKeepsThePathAndTiming() {
        // Effects join the media kit's editor when made, as in the editor screens.
        val media = MediaManager.getInstance()
        // Sets up the shared MediaManager only while checkStatus reports NONE. A manager that an
        // earlier test already set up is reused.
        if (media.checkStatus(false, MTMediaStatus.NONE)) {
            media.context = RuntimeEnvironment.getApplication()
            media.coreApp = MTMVCoreApplication.getInstance()
            media.init()
        }
        // Mosaic model with this config path, start 500 and duration 2000. These are the values
        // the clone must keep.
        val model = AREffectBase.createModel(MTAREffectType.TYPE_MASAIC, "mosaic/ar/configuration.plist", 500L, 2000L) as MTARMosaicModel
        // The clone gets a new MosaicEffect, and it is cast back to read its model and track.
        val copy = MosaicEffect(model).clone() as MosaicEffect

        assertTrue(copy.isTrackValid())
        assertEquals("mosaic/ar/configuration.plist", copy.model.getConfigPath())
        assertEquals(500L, copy.model.getStartTime())
        assertEquals(2000L, copy.model.getDuration())
        // The clone's own track has the same 2000 duration as its model.
        assertEquals(2000L, copy.track.getDuration())
    }
}
