/*
 * Base for per-mode render adapters: size, intensity, point and lifecycle hooks do nothing by
 * default, while subclasses must supply bindFlows, getParams and onReset.
 */
package com.nordadex.beautyplusvideo.pixengine

import com.nordadex.pixrendercore.PEBaseParams
import kotlinx.coroutines.flow.MutableStateFlow

abstract class EffectModeAdapter {

    open fun setSize(size: Float) {
    }

    open fun setIntensity(intensity: Float) {
    }

    /**
     * The default body never calls onProcessEnd, so an override that relies on that signal must
     * call it itself.
     */
    open fun onProcessPoint(point: FloatArray, onProcessEnd: () -> Unit) {

    }

    open fun onPointDown(point: FloatArray) {
    }

    open fun onPointUp(point: FloatArray) {
    }

    open fun onFinish() {
    }

    open fun onAttach() {

    }

    open fun onDetach() {

    }

    open fun onPrepare() {

    }

    abstract fun bindFlows(redoFlow: MutableStateFlow<Boolean>?, undoFlow: MutableStateFlow<Boolean>?)

    abstract fun getParams(): Array<PEBaseParams>

    open fun isProcessing(): Boolean {
        return false
    }

    abstract fun onReset()

    open fun onCancel() {

    }

}
