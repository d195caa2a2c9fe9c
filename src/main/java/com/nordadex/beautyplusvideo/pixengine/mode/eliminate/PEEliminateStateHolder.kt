/*
 * Holds the eraser screen's state as flows and runs the AI eraser request. postLoadingEffectValue
 * posts loading changes on the holder's scope and records which eraser mode was active.
 * requestAiEraser sends the image and mask as JPEG Base64 and decodes the reply into a bitmap.
 */
package com.nordadex.beautyplusvideo.pixengine.mode.eliminate

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.nordadex.androidx.core.bitmap.compressToBase64
import com.nordadex.beautyplusvideo.data.datasource.api.eraser.AiEraserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import result.ApiResult
import result.Success
import stateholder.GpuInfo

class PEEliminateStateHolder(stateHolderScope: CoroutineScope) : GpuInfo(stateHolderScope) {
    /**
     * Set by postLoadingEffectValue when mode 0 or 1 was active; nothing here clears these flags.
     */
    var isStateZero = false
    var isStateOne = false
    val isProcessing = MutableStateFlow(false)
    val isEnabled = MutableStateFlow(false)
    val isRedoAvailable = MutableStateFlow(false)
    private val mStateFlow = MutableStateFlow(0)

    /** Eraser mode: 0 brush eraser, 1 AI eraser, any other value none. */
    val loadState: MutableStateFlow<Int> get() = mStateFlow

    /** Colour of the painted mask, and of the stroke while painting or not. */
    val maskColor = 0x80FB5986.toInt()
    val activeStrokeColor = 0x80FB5986.toInt()
    val inactiveStrokeColor = 0x80FFFFFF.toInt()

    /** Brush size slider, 0 to 1. */
    val paintSizeFlow = MutableStateFlow(0.5f)
    private var mIAiEraser: AiEraserApi = AiEraserApi()

    fun postLoadingEffectValue(value: Boolean) {
        // While processing, only false is posted; otherwise any value goes through.
        if (!this.isProcessing.value || !value) {
            scope.launch {
                // Reads the mode when the coroutine runs, not when this method was called.
                if (mStateFlow.value == 1) {
                    isStateOne = true
                } else if (mStateFlow.value == 0) {
                    isStateZero = true
                }
                _loadingEffectFlow.value = value
            }
        }
    }


    private val _loadingEffectFlow = MutableStateFlow(false)
    val loadingEffectFlow: StateFlow<Boolean> = _loadingEffectFlow


    suspend fun requestAiEraser(origin: Bitmap, mask: Bitmap): Bitmap? {
        // Both bitmaps are sent as JPEG Base64, so any alpha in the mask is not kept.
        val imageBase64 = origin.compressToBase64(Bitmap.CompressFormat.JPEG)
        val maskBase64 = mask.compressToBase64(Bitmap.CompressFormat.JPEG)
        // Waits for the first ApiResult emission; first() throws if the flow completes without
        // one.
        val result: ApiResult = mIAiEraser.requestAiEraser(scope, imageBase64, maskBase64)
            .filterIsInstance<ApiResult>()
            .first()

        // Every failure path returns null: a non-Success result, a Base64 decode exception, or
        // bytes that BitmapFactory cannot decode.
        return if (result is Success) {
            try {
                val byteArray = Base64.decode(result.data, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            } catch (e: Exception) {
                return null
            }
        } else {
            return null
        }
    }
}
