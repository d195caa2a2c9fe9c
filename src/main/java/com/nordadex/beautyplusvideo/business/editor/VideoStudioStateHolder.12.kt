package com.nordadex.beautyplusvideo.business.editor

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.text.input.f
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ar.effect.AREffectBase
import app.ar.effect.MTARTextEffect
import app.ar.effect.StickerEffect
import canvas.CanvasPadding
import com.renvozo.media.mtmvcore.MTMVConfig
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.data.database.entity.formula.CustomSticker
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.PlacementMedia
import com.nordadex.beautyplusvideo.data.database.entity.formula.Sticker
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import com.nordadex.beautyplusvideo.garsario.GarsaRioTouchEvent
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.trimBV
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.matte.PipEffect
import app.matte.TrackEffect

class VideoStudioStateHolder : BasicStateHolder() {

    internal var garsaRioConfig: GarsaRioConfig? = null
    private var analyticsFromTab: Int = 0
    internal var works: FormulaDetailBean? = null

    var canvasPaddings: Array<CanvasPadding>

    internal val _selectEffect = MutableStateFlow<TrackEffect<*, *>?>(null)
    private val _showSaveLoading = MutableStateFlow(false)
    val blurScreenshot: StateFlow<Bitmap?>

    private var isSharedMode: Boolean = false
    private var inSaveProcessing = false
    private var saveData: SaveData? = null
    val closeEditPage: MutableLiveData<Boolean>


    // edit mode
    internal val _inEditMode = MutableStateFlow(false)

    private var changeMediaPlacementIndex = -1

    internal suspend fun trackSaveSuccess() {
        collectFormulaUsageInfo(works) { templateIds, shaderIds, arIds, stickerIds ->
            f.w().logEvent("ig_video_create") {
                putString("task_id", getTaskId())
                putString("template_ids", templateIds.joinToString(","))
                putString("shader_ids", shaderIds.joinToString(","))
            }
        }
    }

    fun addSticker(stickerInfoEntity: StickerPackTagEntity.StickerInfoEntity): Sticker? {
        // The sticker goes onto the first page only. The result is null when works or its pages
        // are null.
        works?.pages?.first()?.also { page ->
            return addSticker(stickerInfoEntity, page)
        }
        return null
    }

    fun analyticsMediaClick(media: MediaItem?) {
        f.w().logEvent("photo_click") {
            putString("task_id", getTaskId())
            putString(
                "from_tab",
                when (analyticsFromTab) {
                    0 -> "\u7a7a\u767d\u5904"
                    1 -> "\u56fe\u7247\u66ff\u6362"
                    else -> "\u89c6\u9891\u66ff\u6362"
                }
            )
            putString("page_name", "\u7f16\u8f91\u4e00\u7ea7\u9875\u9762")
            putString("add_position", "\u5355\u586b\u5145\u4f4d")
            putString("from_album", "Recent")
            // A video is logged as 1. Anything else, including null, is logged as 2.
            putInt("media_type", if (media is MediaItem.Video) 1 else 2)
            media?.path?.let {
                // The format is the text after the last dot, or empty when the path has none. For
                // example, "a/b.mp4" gives "mp4".
                putString("media_format", it.substringAfterLast(".", ""))
            }
            works?.let {
                it.id?.let { id -> putString("module_id", trimBV(id)) }
            }

        }
    }

    fun analyticsMediaSelected(media: MediaItem?) {
        f.w().logEvent("photo_list_input") {
            putString("task_id", getTaskId())
            putString(
                "from_tab",
                when (analyticsFromTab) {
                    0 -> "\u7a7a\u767d\u5904"
                    1 -> "\u56fe\u7247\u66ff\u6362"
                    else -> "\u89c6\u9891\u66ff\u6362"
                }
            )
            putString("page_name", "\u7f16\u8f91\u4e00\u7ea7\u9875\u9762")
            putString("add_position", "\u5355\u586b\u5145\u4f4d")
            putString("media_from", "Recent")
            putInt("media_type", if (media is MediaItem.Video) 1 else 2)
            works?.let {
                it.id?.let { id -> putString("module_id", trimBV(id)) }
            }
            // Media that is neither an image nor a video adds none of these keys.
            when (media) {
                is MediaItem.Image -> {
                    putString("fragment", "0")
                    putLong("video_time", 0L)
                    putInt("frame_rate", 0)
                    putInt("picture_number", 1)
                }

                is MediaItem.Video -> {
                    putString("fragment", "1")
                    putLong("video_time", media.duration)
                    putInt("frame_rate", 60)
                    putInt("picture_number", 0)
                }

                else -> {}
            }
        }
    }

    fun cancelSave() {
        if (isSaving()) {
            // A cancel is sent only while an export is in progress.
            getGarsaRioHelper().cancelExport()
        }
    }

    suspend fun changeMedia(media: MediaItem?) {
        // -1 means no placement is chosen for replacement, so changeMedia does nothing until an
        // index is set.
        if (changeMediaPlacementIndex == -1) {
            return
        }

        // Only the first page is used, and first() throws if pages is empty. A null page list, a
        // missing placement or an out-of-range index returns without change.
        val placement = works?.pages?.first()?.placement?.getOrNull(changeMediaPlacementIndex) ?: return
        val effect = placement.effect ?: return

        val garsaRio = PlacementMedia()
        garsaRio.setMedia(media)
        // The old first media and its track are dropped only when the new effect attaches. The new
        // media is appended in either case.
        garsaRio.buildEffect(placement, effect).let {
            if (getGarsaRioHelper().attachEffect(it, garsaRio)) {
                it.setTouchSelected(true)
                // the new media replaces the first one, so its track is removed
                placement.medias.removeFirstOrNull()?.let { media ->
                    media.pipEffect?.let { previousPipEffect ->
                        getGarsaRioHelper().removeTrack(previousPipEffect.trackId)
                    }
                }
            }
        }

        placement.medias.add(garsaRio)
    }

    /**
     * The edit-mode flag is set before the effects are re-timed, so observers see the new mode
     * first.
     */
    fun checkEffectStartTime(isInEditMode: Boolean) {
        _inEditMode.value = isInEditMode
        if (isInEditMode) {
            getGarsaRioHelper().prepareEdit()
            getGarsaRioHelper().seekTo(0L)
        } else {
            deselectCurrentEffect()
        }

        // Each text, sticker, custom sticker and placement effect is re-timed from its own start.
        // Placements take theirs from getStartPosition().
        works?.let {
            it.pages?.first()?.also { page ->
                page.texts?.forEach { textTrack ->
                    textTrack.effect?.let { effect ->
                        getGarsaRioHelper().applyEffectTiming(isInEditMode, effect, textTrack.start)
                    }
                }

                page.stickers?.forEach { sticker ->
                    sticker.effect?.let { effect ->
                        getGarsaRioHelper().applyEffectTiming(isInEditMode, effect, sticker.start)
                    }
                }

                page.customStickers?.forEach { sticker ->
                    sticker.effect?.let { effect ->
                        getGarsaRioHelper().applyEffectTiming(isInEditMode, effect, sticker.start)
                    }
                }

                page.placement?.forEach { placement ->
                    placement.effect?.let { effect ->
                        getGarsaRioHelper().applyEffectTiming(isInEditMode, effect, placement.getStartPosition())
                    }
                }
            }
        }
    }

    fun clearMediaPlacementIndex() {
        changeMediaPlacementIndex = -1
    }

    fun deselectCurrentEffect() {
        // This only clears the touch selection. The flow keeps holding the effect.
        _selectEffect.value?.setTouchSelected(false)
    }

    fun deselectCurrentPipEffect() {
        _selectEffect.value.let {
            if (it is PipEffect) {
                it.setTouchSelected(false)
            }
        }
    }

    fun deselectCurrentTextEffect() {
        _selectEffect.value.let {
            if (it is MTARTextEffect) {
                it.setTouchSelected(false)
            }
        }
    }

    fun deselectEffectWhenTabUnfold() {
        // A selected sticker stays selected when the tab unfolds. Any other selection is cleared.
        if (_selectEffect.value !is StickerEffect) {
            _selectEffect.value?.setTouchSelected(false)
        }
    }

    fun destroy() {
        getGarsaRioHelper().release()
    }

    fun enterShareMode(isSharedMode: Boolean) {
        this.isSharedMode = isSharedMode
        getGarsaRioHelper()
        // gestures are turned off while sharing
        MTMVConfig.setEnableGestureTouchFlags(if (isSharedMode) 0L else 62L)
    }

    fun export(fragment: Fragment) {
        // This prevents a second export from starting while one is running.
        if (isSaving()) {
            return
        }

        // Playback is paused, edit mode is left and the player rewinds to 0 before permission is
        // asked.
        pause()
        _inEditMode.value = false
        getGarsaRioHelper().seekTo(0L)
        // The save steps below run only inside the permission callback.
        fragment.runWithWriteExternalStoragePermission {
            _showSaveLoading.value = true
            inSaveProcessing = true
            val outputPath = PathUtils.getVideoCachePath()
            val file = File(outputPath)
            // The parent directory is created first so the export can write the output file.
            file.parentFile?.let {
                if (!it.exists()) it.mkdirs()
            }

            // Width and height fall back to 0 when no media kit config is set.
            this.saveData = SaveData(
                type = MediaType.VIDEO,
                uri = Uri.parse(file.path),
                width = garsaRioConfig?.outputWidth ?: 0,
                height = garsaRioConfig?.outputHeight ?: 0,
                duration = getGarsaRioHelper().getDuration(),
            )

            // The save runs on the IO dispatcher to keep it off the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                runVideoSave(file)
            }
        }
    }

    fun getCustomStickerByEffect(effect: AREffectBase<*, *>): Pair<Int, CustomSticker>? {
        // Only sticker effects tagged as custom stickers can match, and the match is by trackId.
        // The result is the sticker and its index in the first page's list, or null if none is
        // found.
        if (effect is StickerEffect && effect.touchFlag == GarsaRioTouchEvent.CUSTOM_STICKER.text) {
            val customStickers = works?.pages?.first()?.customStickers
            if (customStickers?.isNotEmpty() == true) {
                val index = customStickers.indexOfFirst { sticker ->
                    sticker.effect?.trackId == effect.trackId
                }

                return if (index != -1) Pair(index, customStickers[index]) else null
            }
        }

        return null
    }
}
