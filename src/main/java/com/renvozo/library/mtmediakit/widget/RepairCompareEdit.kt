package com.renvozo.library.mtmediakit.widget

import android.view.ViewGroup
import app.editor.MediaEditor
import app.editor.MediaManager
import app.matte.PipEffect
import app.matte.TrackMatteEffect
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip
import java.lang.ref.WeakReference
import mediacore.EditPlugin

/**
 * The before/after compare of a repaired video: the repaired clip plays as a pip effect over the
 * original one, a matte cuts it at the compare line, and the wrap view with its compare view sits
 * on the player's container. GarsaRioHelper.setupRepairCompare builds it and setCompareMode
 * switches between the two sides; the gesture and line listeners report every move of the compare
 * line through [onCompareChanged].
 */
class RepairCompareEdit : EditPlugin {

    @JvmField
    var editorRef: WeakReference<MediaEditor>? = null

    @JvmField
    var pipEffect: PipEffect? = null

    @JvmField
    var matteEffect: TrackMatteEffect? = null

    @JvmField
    var originalClip: MTSingleMediaClip? = null

    @JvmField
    var originalVolume: Float = 0f

    @JvmField
    var newVolume: Float = 0f

    @JvmField
    var wrapView: RepairCompareWrapView? = null

    @JvmField
    var compareView: RepairCompareView? = null

    /** Compare line and button positions relative to the image, kept from a gesture's start; -1 when unset. */
    @JvmField
    var lineXPercent: Float = -1f

    @JvmField
    var buttonYPercent: Float = -1f

    /** Binds this edit to the manager's editor; the effects are added through that editor. */
    fun attach(manager: MediaManager) {
        editorRef = manager.getWeakEditContext()
    }

    /** Shows or hides the compare view (a View visibility: VISIBLE, INVISIBLE, GONE). */
    fun setCompareVisibility(visibility: Int) {
        compareView?.visibility = visibility
    }

    /** Takes the wrap view off the player's container and drops the effects and the editor. */
    override fun release() {
        val wrap = wrapView
        (wrap?.parent as? ViewGroup)?.removeView(wrap)
        wrapView = null
        compareView = null
        pipEffect = null
        matteEffect = null
        originalClip = null
        editorRef = null
    }

    /** The compare view's config with the sizes and listeners that setupRepairCompare adds. */
    class EditConfig : RepairCompareView.CompareConfig() {
        var indicatorWidth: Int = 0
        var textSize: Float = 0f
        var touchListener: RepairCompareWrapView.GestureCallback? = null
    }

    enum class CompareMode {
        ONLY_REPAIR_VIDEO,
        ONLY_ORI_VIDEO,
        BOTH_VIDEO_AND_VIEW
    }

    companion object {
        /**
         * Keeps the matte's cut on the compare line: the matte is centred at the line's share of
         * the repaired clip's width (0.5 puts it in the middle, where setup places it).
         */
        @JvmStatic
        fun onCompareChanged(edit: RepairCompareEdit) {
            val config = edit.compareView?.config ?: return
            val matte = edit.matteEffect ?: return
            val clip = edit.pipEffect?.getClip2() ?: return
            matte.setCenter(config.lineXRatio * clip.width, clip.height / 2.0f)
        }
    }
}
