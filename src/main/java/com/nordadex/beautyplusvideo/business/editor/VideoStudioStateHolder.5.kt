package com.nordadex.beautyplusvideo.business.editor

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ar.effect.AREffectBase
import app.matte.PipEffect
import app.matte.TrackEffect
import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import com.renvozo.library.mtmediakit.constants.MTAREffectType
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.renvozo.library.mtmediakit.model.MTBorder
import com.renvozo.media.mtmvcore.MTPerformanceData
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.FrameType
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import com.nordadex.beautyplusvideo.garsario.GarsaRioTouchEvent
import com.nordadex.beautyplusvideo.utils.ColorUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * State holder for the video studio editor. It turns media-kit player callbacks into the selected
 * effect, its border, save progress and page flags.
 */
class VideoStudioStateHolder : BasicStateHolder() {
    private var inSaveProcessing = false

    internal var garsaRioConfig: GarsaRioConfig? = null
    internal var works: FormulaDetailBean? = null

    private val _showSaveLoading = MutableStateFlow(false)

    // 保存进度
    private val _saveProgress = MutableStateFlow(0f)

    val showTextSubBottom = MutableLiveData<Boolean>()

    // Gesture modes collected between gesture start and gesture end
    private val gestureSet = HashSet<Int>()

    private suspend fun initGarsaRio(components: PlayerComponentData) {
        // Without a frame type on works nothing is set up, and the media kit is never initialised.
        val frameType = works?.frameType ?: return
        _outputFrameType.value = frameType

        // 切换WorksDetail 里面的所有Page的帧比例数据
        works?.pages?.forEach {
            it.frameType = frameType
        }

        val outputWidth = frameType.width
        val outputHeight = frameType.height
        garsaRioConfig = GarsaRioConfig(
            outputWidth, outputHeight, ColorUtils.colorToHex(components.bgColor), arrayListOf(
                GarsaRioTouchEvent.PIP,
                GarsaRioTouchEvent.PLACEHOLDER,
                GarsaRioTouchEvent.STICKER,
                GarsaRioTouchEvent.CUSTOM_STICKER,
                GarsaRioTouchEvent.TEXT
            ),autoRefreshPlayerSeekPos = true
        )
        androidx.compose.ui.draw.f.f().debug("studio_tag") { "outputWidth = ${garsaRioConfig?.outputWidth}, outputHeight = ${garsaRioConfig?.outputHeight}" }

        // garsaRioConfig was assigned just above, so the non-null assertion at the call site
        // holds.
        garsaRioHelper.initGarsaRio(
            object : GarsaRioListener {
                override fun onPlayerSaveError(errorType: Int, errorCode: Int) {
                    editorListenerWrapper.onPlayerSaveError(errorType, errorCode)
                    androidx.compose.ui.draw.f.f().info { playerSaveError(errorType, errorCode) }
                }

                override fun onPlayProgressUpdate(currentTime: Long, duration: Long) {

                }

                override fun onTimelineUpdate(
                    currentTime: Long,
                    total: Long,
                    width: Long,
                    height: Long
                ) {
                    editorListenerWrapper.onTimelineUpdate(currentTime, total, width, height)
                }

                override fun onBufferingUpdate(current: Long, total: Long) {
                    editorListenerWrapper.onBufferingUpdate(current, total)

                    // Save progress is a fraction. For example, current 30 of total 120 gives
                    // 0.25.
                    _saveProgress.value = current * 1.0f / total
                }

                override fun onCompletion() {
                    editorListenerWrapper.onCompletion()
                }

                override fun onPrepared() {
                    editorListenerWrapper.onPrepared()
                }

                override fun onPlayerSaveCancel() {
                    editorListenerWrapper.onPlayerSaveCancel()
                    // The loading flag and inSaveProcessing are reset in the callback itself, not
                    // after the launched work finishes.
                    viewModelScope.launch {
                        playerSaveCancel()
                    }
                    _showSaveLoading.value = false
                    inSaveProcessing = false
                }

                override fun onStatusChanged(status: MTMediaPlayerStatus?) {
                    editorListenerWrapper.onStatusChanged(status)
                }

                override fun onPlayerSaveComplete() {
                    editorListenerWrapper.onPlayerSaveComplete()
                    viewModelScope.launch {
                        playerSaveComplete()
                    }
                    _showSaveLoading.value = false
                    inSaveProcessing = false
                }

                override fun onMessage(effectId: Int, type: String?, event: Int, info: Int) {
                    editorListenerWrapper.onMessage(effectId, type, event, info)
                    // Event 8 runs checkEffectStartTime before the dispatch below, so it happens
                    // for every type, including PIP and placeholder taps.
                    if (event == 8) {
                        checkEffectStartTime(true)
                    }

                    when (event) {
                        // Click on an effect on the canvas
                        8, 17 -> {
                            // PIP and placeholder taps act only on event 8. A PIP with event 17
                            // falls through to the generic branch, while a placeholder with 17
                            // does nothing.
                            if (type == GarsaRioTouchEvent.PIP.text && event == 8) {
                                checkBottomTabInvisible(false, false, true)
                                onClickPip(effectId)
                            }else if (type == GarsaRioTouchEvent.PLACEHOLDER.text){
                                if (event == 8) {
                                    checkBottomTabInvisible(false, false, true)
                                    onClickPlacement(effectId)
                                }
                            } else {
                                // Tapping the effect that is already selected only refreshes its
                                // border. The selection, text sub-bottom and sticker page stay as
                                // they are.
                                val effect = _selectEffect.value
                                if (effect != null && effect.getTrackId() == effectId) {
                                    val playerEffect = garsaRioHelper.getPlayerEffect(effectId)
                                        ?: garsaRioHelper.getEffectById(effectId)
                                    playerEffect?.let {
                                        val border = getEffectBorder(it)
                                        _selectBorderChange.value = border
                                    }
                                } else {
                                    // The effect is looked up as a player effect first, then by
                                    // id. If neither finds it, the selection is cleared and the
                                    // bottom tabs are reset.
                                    var playerEffect = garsaRioHelper.getPlayerEffect(effectId)
                                    if (playerEffect == null) {
                                        playerEffect = garsaRioHelper.getEffectById(effectId)
                                    }

                                    playerEffect?.let {
                                        val border = getEffectBorder(it)
                                        _selectBorderChange.value = border
                                        _selectEffect.value = it
                                        // The text sub-bottom shows only for an AREffectBase of
                                        // text type. Any selection other than a sticker closes the
                                        // sticker page, including non-AR effects, because the safe
                                        // cast gives null.
                                        showTextSubBottom.value = (it as? AREffectBase)?.effectType2 == MTAREffectType.TYPE_TEXT
                                        if((it as? AREffectBase)?.effectType2 != MTAREffectType.TYPE_STICKER) {
                                            showStickerPage.value = false
                                        }
                                    } ?: kotlin.run {
                                        unselectEffect()
                                        checkBottomTabInvisible()
                                    }
                                }
                            }

                            when (event) {
                                8 -> {
                                    trackCanvasOperate("点击")
                                }
                            }
                        }

                        9, 18 -> {
                            val effect = _selectEffect.value
                            // The selection is cleared only when the event's id matches the
                            // selected track id. Events for other effects leave it untouched.
                            if (effect != null && effectId == effect.getTrackId()) {
                                _selectEffect.value = null
                                _selectBorderChange.value = null
                            }
                        }

                        10, 21 -> {
                            // Modes go into a set, so repeated updates of one mode during a
                            // gesture are reported once at event 22.
                            gestureSet.add(info)
                            _selectBorderChange.value = getEffectBorder(_selectEffect.value)
                        }

                        29 -> {
                            if (type == GarsaRioTouchEvent.TEXT.text) {
                                // If nothing is selected, or another effect is, the tapped text is
                                // selected. Lookup uses player effects only, with no by-id
                                // fallback.
                                if (_selectEffect.value == null || effectId != _selectEffect.value!!.getTrackId()) {
                                    val effect = garsaRioHelper.getPlayerEffect(effectId)
                                    if (effect != null) {
                                        val border = getEffectBorder(effect)
                                        _selectBorderChange.value = border
                                        _selectEffect.value = effect
                                    } else {
                                        unselectEffect()
                                    }
                                }

                                // The input page opens only if a selection exists after the step
                                // above.
                                if (_selectEffect.value != null) {
                                    showTextInputPage.value = true
                                }
                            }

                            // This runs for every event 29, whatever the type.
                            trackCanvasOperate("点击")
                        }

                        28 -> {
                            _selectBorderChange.value = getEffectBorder(_selectEffect.value)
                        }

                        // Gesture end: report each collected gesture mode
                        22 -> {
                            // The border and position are updated before reporting. The set is
                            // cleared afterwards, so the next gesture starts empty.
                            val border = getEffectBorder(_selectEffect.value)
                            _selectBorderChange.value = border
                            updatePositionInfo(effectId)
                            gestureSet.forEach {
                                // 0: drag, 1: scale, 2: rotate
                                val operate = when (it) {
                                    0 -> "拖拽"
                                    // For a PipEffect, scale and rotate share one label, so a
                                    // gesture with both modes reports that label twice.
                                    1 -> if (_selectEffect.value is PipEffect) "拉伸" else "缩放"
                                    2 -> if (_selectEffect.value is PipEffect) "拉伸" else "旋转"
                                    else -> ""
                                }.takeIf { it.isNotEmpty() }
                                operate?.let {
                                    trackCanvasOperate(it)
                                }
                            }
                            gestureSet.clear()
                        }
                    }
                }

                override fun onPause() {

                }

                override fun onSeekComplete() {

                }

                override fun onError(error: Int, extra: Int) {
                }

                override fun onVolumeChanged(volume: Float, mute: Boolean) {

                }

                override fun onViewportChanged(width: Int, height: Int) {

                }

                override fun onSurfaceResized(width: Int, height: Int) {

                }

                override fun onResourceReady() {

                }

                override fun onPerformanceData(line: MTPerformanceData?) {

                }

                override fun onRenderStats(
                    fpsRendered: Int,
                    fpsDisplayed: Int,
                    droppedFrames: Int
                ) {

                }

                override fun onFrameRendered(frame: Int) {

                }

                override fun onFrameCaptured(index: Int, bitmap: Bitmap?) {

                }

                override fun onFrameProgress(index: Int, current: Long, total: Long) {

                }

                override fun onThumbnailCaptured(index: Int, bitmap: Bitmap?) {

                }

                override fun setClips(bodyInfos: List<BodyInfo>) {

                }

                override fun setSpeed(speed: Float) {

                }
            }, components.adapter, garsaRioConfig!!, components.playerContainer
        )
    }

    /**
     * Holds the border of the selected effect. It is set to null together with the selection on
     * event 9 or 18.
     */
    internal val _selectBorderChange = MutableStateFlow<MTBorder?>(null)
    private val _outputFrameType = MutableStateFlow<FrameType?>(null)
    internal val _selectEffect = MutableStateFlow<TrackEffect<*, *>?>(null)

}
