// Stand-in for the AR kit's effect editor (the session the AR manager keeps as its timelineEditor,
// the AR effects read as their env, and the GarsaRioHelper adds its AR effects through). The native
// AR kernel behind it cannot be had: this keeps the editor's references and callbacks; the AR effects
// it adds stand in the editor's effect list; it renders nothing. (In src/main/java, not stubs/, while the engine classes it
// names are still listed.)
package arcore

import app.ar.effect.AREffectBase
import app.editor.MediaEditor
import androidx.core.util.Pools
import app.garsario.MTGarsaRioPlayer
import callbacks.ParseCallback
import areffect.ARConfig
import com.renvozo.media.mtmvcore.MTMVTimeLine
import com.renvozo.mvar.MTARDetectionParse
import host.EffectHost
import java.lang.ref.WeakReference
import events.LifecycleListener

/** Registered with the player as a player listener (ARManager.onDataChanged); the stand-in has no AR kernel to tell. */
class DetectionSession : LifecycleListener {
    @JvmField var editorRef: WeakReference<MediaEditor>? = null
    @JvmField var player: MTGarsaRioPlayer? = null
    @JvmField var timeLine: MTMVTimeLine? = null
    @JvmField var owner: Any? = null
    @JvmField var host: EffectHost? = EffectHost()
    @JvmField var trackFactory: Any? = null
    @JvmField var renderCallback: Any? = null
    @JvmField var detectionCallback: Any? = null
    @JvmField var effectCallback: Any? = null
    @JvmField var stateCallback: Any? = null
    @JvmField var detectionParse: MTARDetectionParse? = null
    /** What the AR detection parse reads (the frames of the clip under detection). */
    @JvmField var detectionInput: Any? = null
    @JvmField var arConfig: ARConfig? = null
    @JvmField var effectTracker: Any? = Any()
    @JvmField var eventListener: Any? = null
    @JvmField var effectListener: Any? = null
    @JvmField var arContext: Any? = null
    @JvmField var weakEventListener: Any? = null

    /** The pooled events the AR manager posts when a track's preview range changes; each goes back to its pool once run. */
    @JvmField val trackTimeEventPool = Pools.SynchronizedPool<TrackTimeEvent>(8)
    @JvmField val timeRangeEventPool = Pools.SynchronizedPool<TimeRangeEvent>(8)

    inner class TrackTimeEvent : Runnable {
        @JvmField var trackId = -1
        @JvmField var start = 0
        @JvmField var end = 0
        override fun run() { trackTimeEventPool.release(this) }
    }

    inner class TimeRangeEvent : Runnable {
        @JvmField var start = 0
        @JvmField var end = 0
        override fun run() { timeRangeEventPool.release(this) }
    }

    fun isDestroyed(): Boolean = editorRef?.get() == null

    /** Drops the AR kernel state of the last preview; the effects added stay. */
    fun reset() {}

    /**
     * Adds the effect to the editor's timeline (as the editor's other effects, through its effect part) and returns its
     * id (the effect's track id), or -1 without an editor or when the editor refuses it. The effect reads this session
     * as its env from then on.
     */
    fun addEffect(effect: AREffectBase<*, *>): Int {
        val editor = editorRef?.get()
        if (editor == null || !effect.isTrackValid()) return -1
        effect.envRef = WeakReference(this)
        if (!editor.effects.contains(effect) && !editor.handleEvent(effect)) return -1
        return effect.getTrackId()
    }

    /** Removes the effect from the editor's timeline; the editor's removal releases it whatever [release] says. */
    fun removeEffect(effectId: Int, release: Boolean): Boolean {
        val effect = findEffect(effectId) ?: return false
        return editorRef?.get()?.effectManager?.removeEffect(effect) ?: false
    }

    fun findEffect(effectId: Int): AREffectBase<*, *>? = getArEffects().firstOrNull { it.getTrackId() == effectId }

    fun getArEffect(effectId: Int): AREffectBase<*, *>? = findEffect(effectId)

    /** The AR effects on the editor's timeline. */
    fun getArEffects(): List<AREffectBase<*, *>> =
        editorRef?.get()?.effects?.filterIsInstance<AREffectBase<*, *>>() ?: emptyList()

    /**
     * Begins the AR parse of the detection input (when none is set, the file of the editor's first clip) and tells
     * [detectionCallback]: the stand-in's parse reads that picture at once, so it ends at once and the callback reads
     * its results (the body parts found).
     */
    fun beginParseDetection() {
        val parse = detectionParse ?: return
        val callback = detectionCallback as? ParseCallback
        parse.beginParseDetection(detectionInput ?: editorRef?.get()?.clips?.firstOrNull()?.getDefClip()?.path)
        callback?.onStart()
        callback?.onComplete()
    }

    fun getEffectList(): List<AREffectBase<*, *>> = getArEffects()
}
