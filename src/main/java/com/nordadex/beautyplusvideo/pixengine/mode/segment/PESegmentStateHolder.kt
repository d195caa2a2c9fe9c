package com.nordadex.beautyplusvideo.pixengine.mode.segment

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import stateholder.GpuInfo

class PESegmentStateHolder(
    stateHolderScope: CoroutineScope
) : GpuInfo(stateHolderScope) {

    // set by recordModify, depending on whether the holder was ready at that time
    internal var hasPendingNormalModify = false
    internal var hasPendingLoadingModify = false

    private val _isProcessing = MutableStateFlow(false)
    val isProcessing = _isProcessing

    private val _maskBitmap = MutableStateFlow<Bitmap?>(null)
    val maskBitmap = _maskBitmap

    private val _isEnabled = MutableStateFlow(true)
    val isEnabled = _isEnabled

    private val _isReady = MutableStateFlow(true)
    val isReady = _isReady

    private val _isDirty = MutableStateFlow(false)
    val isDirty = _isDirty

    private val _selectedRange = MutableStateFlow(-1 to -1)
    val selectedRange = _selectedRange

    /** Brush colour and mask tint while adding to the selection; inactiveColor while erasing. */
    val activeColor = 0x80FB5986.toInt()
    val inactiveColor = 0x80FFFFFF.toInt()

    /** Brush size slider, 0 to 1. */
    val sliderValue = MutableStateFlow(0.5f)

    private val _postLoadingEffect = MutableStateFlow(false)
    val postLoadingEffectFlow = _postLoadingEffect
    var postLoadingEffect: Boolean
        get() = _postLoadingEffect.value
        set(set) {
            // switching the effect on is ignored while not ready
            if (set && !_isReady.value) return
            // The value is written from a coroutine on scope, so reading postLoadingEffect right
            // after setting it may still return the old value.
            scope.launch { _postLoadingEffect.value = set }
        }

    internal fun recordModify() {
        // Readiness is checked when the coroutine runs, not when recordModify is called, so a
        // readiness change in between decides which flag is set.
        scope.launch {
            if (isReady.value)
                hasPendingNormalModify = true
            else
                hasPendingLoadingModify = true
        }
    }
}
