package com.nordadex.beautyplusvideo.business.editor

import android.app.Activity
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.renvozo.library.mtmediakit.constants.MTMediaEffectType
import com.renvozo.library.mtmediakit.model.clip.MTCompositeClip
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.business.save.SharePlatform
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.Page
import com.nordadex.beautyplusvideo.data.repository.WorkRepository
import com.nordadex.beautyplusvideo.data.repository.template.MusicRepository
import com.nordadex.beautyplusvideo.garsario.GarsaRioConfig
import com.nordadex.beautyplusvideo.utils.ShareUtils
import com.nordadex.beautyplusvideo.utils.blur
import app.matte.TrackEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class VideoStudioStateHolder: BasicStateHolder() {

    internal var garsaRioConfig: GarsaRioConfig? = null
    private var saveData: SaveData? = null
    internal var works: FormulaDetailBean? = null

    private lateinit var workRepository: WorkRepository
    private lateinit var musicRepository: MusicRepository

    private lateinit var _isLoading : MutableStateFlow<Boolean>
    private lateinit var _isFormulaSourcePrepared : MutableSharedFlow<Boolean>
    internal lateinit var _selectEffect : MutableStateFlow<TrackEffect<*, *>?>
    private lateinit var _blurScreenshot : MutableStateFlow<Bitmap?>

    /**
     * 下载拉去必要的模板素材
     */
    fun prepareFormulaSource() {
        viewModelScope.launch {
            _isLoading.value = true
            workRepository.currentFormula?.let {
                workRepository.sourceManager.prepareFormulaSource(it)
            }
            // This emits true even when there is no current formula. If preparing throws, nothing
            // is emitted and loading stays true.
            _isFormulaSourcePrepared.emit(true)
            _isLoading.value = false
        }
    }


    /**
     * 修改选中的PIP效果
     */
    fun replaceSelectedPip() {
        val selectEffect = _selectEffect.value
        if(selectEffect != null && selectEffect.effectType == MTMediaEffectType.PIP) {
            // 模拟强制点击选中的PIP图层
            onClickPip(selectEffect.trackId, true)
        }
    }


    fun resetFormulaDetailBean(formulaDetailBean: FormulaDetailBean?) {
        viewModelScope.launch {
            resetFormulaDetail(formulaDetailBean, this@VideoStudioStateHolder)
        }
    }

    /**
     * 分享到
     */
    fun shareTo(activity: Activity,platform: SharePlatform) : Boolean {
        saveData?.let {
            val shareUri = it.saveUri.path
            // Returns false when there is no save data or the URI has no path.
            if(shareUri != null) {
                return ShareUtils.shareMedia(
                    activity,
                    platform,
                    shareUri,
                    it.mediaType
                )
            }
        }
        return false
    }

    fun shotBlurScreen() {
        viewModelScope.launch (Dispatchers.IO) {
            // Without a config, the previous screenshot stays as it is.
            val realGarsaRioConfig = garsaRioConfig ?: return@launch
            // The frame is captured at half the output size, for example 1080x1920 becomes
            // 540x960. Odd sizes round down.
            val bitmap = garsaRioHelper.captureFrame(
                (realGarsaRioConfig.outputWidth / 2F).toInt(),
                (realGarsaRioConfig.outputHeight / 2F).toInt()
            )
            _blurScreenshot.value = bitmap?.blur(25)
        }
    }


    internal suspend fun applyAllDefaultEffects() {
        // Only the first page is applied. A null works or pages returns quietly, but an empty
        // pages list makes first() throw NoSuchElementException.
        val firstPage = works?.pages?.first() ?: return
        // Throws IllegalStateException if the clip is missing, so the page must have been built
        // before this runs.
        val compositeClip = checkNotNull(firstPage.clip) { "page clip is null, you should call Page.buildClip() first" }

        applyCompositeBg(firstPage, compositeClip)
        applyCompositeMusic(firstPage)
        applyPageAllStickerEffect(firstPage, compositeClip)
        applyPageAllCustomStickerEffect(firstPage, compositeClip)
        applyPageAllTextEffect(firstPage)
        applyPageAllPlaceHolderEffect(firstPage)
    }

    private suspend fun applyCompositeMusic(page: Page) {
        // The old music is hidden before checking for new music, so a page without music leaves no
        // music playing. Calling this again replaces the track instead of adding another.
        garsaRioHelper.hideEffectsByTag("music_tag")
        val music = page.music ?: return
        androidx.compose.ui.draw.f.f().debug("studio_tag") {"$music" }
        val musicInfo = musicRepository.getMusicInfoEntity(music.mId)
        musicInfo?.let {
            androidx.compose.ui.draw.f.f().debug("studio_tag") {"$musicInfo" }
            //保存MusicEffectId至原始数据
            music.effectID = garsaRioHelper.applyMusic(
                androidx.core.splashscreen.a_2.b(it),
                music.start,
                music.duration,
                music.cutStartTime,
                "music_tag"
            )?.trackId
        }
    }

    /**
     * 应用自定义贴纸
     */
    private suspend fun applyPageAllCustomStickerEffect(page: Page, compositeClip: MTCompositeClip) {
        // Clears stickers from an earlier call so running this again does not stack duplicates.
        garsaRioHelper.hideEffectsByTag("custom_sticker_tag")
        page.customStickers?.forEach {
            applyCustomSticker(it, compositeClip)
        }
    }
}
