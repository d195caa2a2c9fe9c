/*
 * Holds the state for the AI repair edit screen: which repair functions are offered for the
 * selected media, the level picked for each, and whether detection is running. startDetecting runs
 * a native detector over the image or over sampled video frames, and for images an AI color task
 * alongside it. The detector's flags reorder the functions and preset their levels, and a positive
 * color result swaps Color for AiColor. The user then cycles levels with clickItem, and
 * buildEnhanceParams turns the current list into request parameters. The AI color cache directory
 * is stored as the repository's enhanceKey and deleted in onCleared.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import preferences.readBoolean
import androidx.lifecycle.viewModelScope
import app.multitask.EnhanceTask2
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairFunction.AiColor
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairFunction.AntiShake
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairFunction.Color
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairFunction.Enhance
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairFunction.Frame
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairFunction.Night
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairFunction.Noise
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairFunction.Resolution
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.EnhanceParams
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.repair.AiRepairClient
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.garsario.VideoOptimizer
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import com.nordadex.beautyplusvideo.multitasking.TaskResult
import com.nordadex.beautyplusvideo.utils.BitmapUtils
import com.nordadex.beautyplusvideo.utils.FileUtil
import com.nordadex.beautyplusvideo.utils.MediaTools
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.uikit.safeGet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File

/**
 * The detector sized from the frame it reads: an image is one still (stream mode 0), a video a
 * stream of frames (1). The engine takes no byte length, so dataLen is not handed on.
 */
private fun VideoOptimizer(context: android.content.Context, width: Int, height: Int, dataLen: Int, isImage: Boolean) =
    VideoOptimizer(context, width, height, if (isImage) 0 else 1, true)

/**
 * Keeps two lists: source, the default functions for the media type, and currentEffectBeans, the
 * list the screen edits; the second stays empty until detection or a click fills it.
 */
class AiRepairStateHolder(
    private val albumRepository: AlbumRepository,
    private val enhanceSettingRepository: EnhanceSettingRepository,
    private val multiTaskRepository: MultiTaskRepository,
) : BasicStateHolder() {
    // Set before detection is launched, so a second call to startDetecting returns at once even
    // while the first run is still going.
    private var hasBeenDetected = false
    // Filled at the start of startDetecting, before either detection job starts;
    // startAiColorDetecting fails its checkNotNull without it.
    private var aiColorCachePath: String? = null

    // Every bean starts at level 0. Images get five functions and any other media also gets Frame,
    // so a video yields six. Started eagerly with an empty initial list, which is why
    // initAdjustmentByDetector waits for a non-empty value.
    val source: StateFlow<List<EffectAdjustmentBean>> = albumRepository.selectedMedia.filterNotNull().map { mediaItem ->
        when (mediaItem) {
            is MediaItem.Image -> {
                arrayListOf(
                    EffectAdjustmentBean(0, Enhance),
                    EffectAdjustmentBean(0, Resolution),
                    EffectAdjustmentBean(0, Noise),
                    EffectAdjustmentBean(0, Color),
                    EffectAdjustmentBean(0, Night),
                )
            }

            else -> {
                arrayListOf(
                    EffectAdjustmentBean(0, Enhance),
                    EffectAdjustmentBean(0, Resolution),
                    EffectAdjustmentBean(0, Noise),
                    EffectAdjustmentBean(0, Color),
                    EffectAdjustmentBean(0, Night),
                    EffectAdjustmentBean(0, Frame)
                )
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ArrayList()
    )

    // Changed only by clickItem, initAdjustmentByDetector and the AiColor swap in startDetecting;
    // each of them assigns a new list instead of mutating the old one, so collectors see every
    // change.
    private val _currentEffectBeans = MutableStateFlow<List<EffectAdjustmentBean>>(ArrayList())
    val currentEffectBeans: MutableStateFlow<List<EffectAdjustmentBean>> = _currentEffectBeans
    // A snapshot filled by markCurrentEffectUsed; it does not follow later changes to
    // currentEffectBeans.
    val usedEffectBeans = ArrayList<EffectAdjustmentBean>()

    private val _showAiColorTips = MutableStateFlow(false)
    val showAiColorTips: StateFlow<Boolean> = _showAiColorTips

    // Passed into the AI color task and into every click analytics event; it stays empty until a
    // caller assigns it.
    var taskId: String = ""

    // Returns null unless the repair type is AI_REPAIR. Functions missing from the list send 0,
    // and aiColor stays null unless an AiColor bean exists.
    fun buildEnhanceParams(): EnhanceParams? {
        if (enhanceSettingRepository.enhanceType != EnhanceType.AI_REPAIR) {
            return null
        }
        var night = 0
        var color = 0
        var noise = 0
        var enhance = 0
        var resolution = 0
        var frameErosion = 0
        var aiColor: Int? = null
        // Any function without a case here, AntiShake included, is ignored. If a function appears
        // twice, the later bean's level wins.
        currentEffectBeans.value.forEach {
            when (it.aiRepairFunction) {
                Color -> color = it.level
                Night -> night = it.level
                Enhance -> enhance = it.level
                Noise -> noise = it.level
                Resolution -> resolution = it.level
                AiColor -> aiColor = it.level
                Frame -> frameErosion = it.level
                else -> {}
            }
        }
        // The bean-to-field mapping is not by name: the Color level goes to enhance, Enhance to
        // hdMode, Frame to slomo and AiColor to slomoRate. For example, Color at 1 and Enhance at
        // 2 give enhance = 1 and hdMode = 2.
        return AiRepairClient.AiRepairParams(
            lowLight = night,
            enhance = color,
            denoise = noise,
            hdMode = enhance,
            srMode = resolution,
            slomo = frameErosion,
            slomoRate = aiColor
        )
    }

    // Shows the AI color tips only once, then hides them after three seconds.
    private fun checkAiColorTips() {
        // The list only holds AiColor after startDetecting has swapped it in, so calling this
        // earlier does nothing.
        if (_currentEffectBeans.value.any { it.aiRepairFunction == AiColor }.not()) {
            return
        }
        viewModelScope.launch(Dispatchers.Default) {
            val key = "is_ai_repair_need_show_ai_color_tips"
            // The preference defaults to true. It is written back as false before the three-second
            // wait, so the tips show at most once per stored preference.
            val isNeedShow = readBoolean(enhanceSettingRepository.commonDisposablePreferences.dataStore, key, true)
            _showAiColorTips.value = isNeedShow
            if (isNeedShow) {
                enhanceSettingRepository.commonDisposablePreferences.setBoolean(key, false)
                delay(3000)
                _showAiColorTips.value = false
            }

        }
    }

    // Cycles the level through 0..levelIcons.size and then wraps. With three icons, clicks step 0,
    // 1, 2, 3, 0. The analytics event fires before the lookup, so a click on a bean that is not in
    // the current list is still logged but changes nothing.
    fun clickItem(item: EffectAdjustmentBean) {
        analyseFuncClick(item.aiRepairFunction)
        val newLevel = (item.level + 1) % (item.aiRepairFunction.levelIcons.size + 1)
        val newEfficeBean = EffectAdjustmentBean(newLevel, item.aiRepairFunction)
        val newCurrentEffectBeans = ArrayList(_currentEffectBeans.value)
        // indexOf matches by equals, so the passed bean must match an entry of the current list,
        // not an older copy.
        val index = newCurrentEffectBeans.indexOf(item)
        if (index < 0) return
        newCurrentEffectBeans[index] = newEfficeBean
        _currentEffectBeans.value = newCurrentEffectBeans

    }

    fun startDetecting() {
        if (enhanceSettingRepository.enhanceType != EnhanceType.AI_REPAIR) return
        if (hasBeenDetected.not()) {
            hasBeenDetected = true
        } else {
            return
        }
        viewModelScope.launch {
            aiColorCachePath = PathUtils.getImageCachePath()

            // The flag is raised only after the guard passes, and it is lowered again only after
            // both jobs have finished.
            _isDetecting.value = true

            // Both jobs run at the same time. Results come back in argument order: index 0 is
            // native detection and index 1 is the AI color check.
            awaitAll(
                startNativeDetecting(),
                startAiColorDetecting()
            ).apply {
                // Only the AI color result is read here. By this point native detection has
                // already rebuilt the list, so Color sits where the detector placed it and AiColor
                // takes that same position at level 1.
                if (safeGet(1) == true) {
                    val newList = ArrayList(_currentEffectBeans.value)
                    newList.firstOrNull { it.aiRepairFunction == Color }?.let {
                        newList[newList.indexOf(it)] = EffectAdjustmentBean(1, AiColor)
                    }
                    // This list is assigned even when no Color bean exists, for example when
                    // native detection failed and the list is still empty.
                    _currentEffectBeans.value = newList
                    // Storing the cache path here is what lets onCleared delete the AI color
                    // output later.
                    enhanceSettingRepository.enhanceKey = aiColorCachePath
                }
                _isDetecting.value = false
                // Called after the swap, because checkAiColorTips only acts when an AiColor bean
                // is present.
                checkAiColorTips()
            }
        }
    }

    // Runs the AI color task on the selected image; true when the result reports color_res_mode 0.
    private fun CoroutineScope.startAiColorDetecting(): Deferred<Boolean> {
        return async(Dispatchers.Default) {
            var isSutable = false
            // Videos skip the task and report false.
            if (albumRepository.selectedMedia.value !is MediaItem.Image) return@async isSutable

            try {
                // The task executes in viewModelScope rather than in this async block's scope.
                val taskScope = this@AiRepairStateHolder.viewModelScope
                val mediaItem = albumRepository.selectedMedia.filterNotNull().first()
                val filePath = mediaItem.path
                val cachePath = checkNotNull(aiColorCachePath)

                val task = multiTaskRepository.createTask(
                    EnhanceTask2(
                        filePath,
                        EnhanceType.AIColor,
                        taskId,
                        null,
                        cachePath,
                        MediaType.IMAGE
                    )
                )
                task?.execute(taskScope)
                // Waits for the first Finished state. Only a Success with a non-null body can
                // return true; a null task, a failure, or a missing body, parameter or
                // color_res_mode key all give false. The exceptions are caught below.
                task?.stateFlow?.filterIsInstance<TaskResult.Finished>()?.first()?.let {
                    if (it is TaskResult.Success) {
                        val resultBody = it.resultBody ?: return@async isSutable
                        isSutable = Json.decodeFromString(JsonObject.serializer(), resultBody)
                            .getValue("parameter").jsonObject.getValue("color_res_mode").jsonPrimitive.int == 0
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return@async isSutable
        }
    }

    private fun CoroutineScope.startNativeDetecting(): Deferred<Boolean> {
        return async(Dispatchers.Default) {
            // This is only set to false when detection throws. An image that fails to
            // decode still returns true and skips initAdjustmentByDetector.
            var isAvailable = true
            if (albumRepository.selectedMedia.value is MediaItem.Image) {
                albumRepository.selectedMedia.value?.uri?.let {
                    try {
                        // A null stream or a null decoded bitmap skips detection but leaves
                        // isAvailable true.
                        val bitmap = App.context.contentResolver.openInputStream(it)?.use { stream ->
                            BitmapUtils.loadBitmapFromStream(stream)
                        }
                        if (bitmap != null) {
                            val detectResult = try {
                                VideoOptimizer(
                                    context = App.context,
                                    width = bitmap.width,
                                    height = bitmap.height,
                                    dataLen = bitmap.rowBytes,
                                    isImage = true,
                                ).optimize(MTAiEngineImage.createImageFromBitmap(bitmap))
                            } finally {
                                // Recycled in finally so the bitmap is freed even when optimize
                                // throws.
                                bitmap.recycle()
                            }
                            // Runs inside the try, so an error while mapping the result also turns
                            // isAvailable false.
                            initAdjustmentByDetector(detectResult)
                        }
                    } catch (e: Exception) {
                        isAvailable = false
                        e.printStackTrace()
                    }
                }
            } else {
                albumRepository.selectedMedia.value?.uri?.let { uri ->
                    try {
                        var optimizer: VideoOptimizer? = null
                        var detectResult: IntArray? = null
                        // Samples frames at 1/4, 2/4 and 3/4 of the video; the last detection is used.
                        for (i in 1 until 4) {
                            val frames = MediaTools.getThreeFrameAtVideo(context = App.context, uri = uri, ratio = (i / 4f))
                            if (i == 1) {
                                // The optimizer is built once, on the first sample, sized from
                                // that sample's first frame. A null first frame throws here and is
                                // caught, giving false.
                                optimizer = VideoOptimizer(
                                    context = App.context,
                                    width = frames[0]!!.width,
                                    height = frames[0]!!.height,
                                    dataLen = frames[0]!!.rowBytes,
                                    isImage = false,
                                )
                            }
                            // Each pass overwrites detectResult, so only the 3/4 sample decides
                            // the levels; all three frames are recycled before the next pass.
                            detectResult = optimizer?.optimize(
                                MTAiEngineImage.createImageFromBitmap(frames[0]),
                                MTAiEngineImage.createImageFromBitmap(frames[1]),
                                MTAiEngineImage.createImageFromBitmap(frames[2])
                            )
                            frames.forEach {
                                it?.recycle()
                            }
                        }
                        // With a null uri, or no result, the list is left untouched and true is
                        // still returned.
                        detectResult?.run { initAdjustmentByDetector(this) }
                    } catch (e: Exception) {
                        isAvailable = false
                        e.printStackTrace()
                    }
                }
            }
            return@async isAvailable
        }

    }

    // Detected functions come first with their suggested level, the rest follow unchanged.
    private suspend fun initAdjustmentByDetector(result: IntArray) {
        val resultDict = createDictFromAiDetector(result)
        val availableItems = ArrayList<EffectAdjustmentBean>()
        val unavailableItems = ArrayList<EffectAdjustmentBean>()
        // Suspends until source emits its media-specific list. Order within each group follows
        // source. AntiShake has a dict entry but is not in source, so it is never shown.
        source.filter { it.isNotEmpty() }.first().forEach {
            resultDict[it.aiRepairFunction]?.run {
                if (this == 0) {
                    // Kept as the source bean, so it keeps level 0 and moves behind every detected
                    // function.
                    unavailableItems.add(it)
                } else {
                    availableItems.add(
                        EffectAdjustmentBean(
                            level = minOf(this, it.aiRepairFunction.levelIcons.size),
                            aiRepairFunction = it.aiRepairFunction
                        )
                    )
                }
            }

        }
        _currentEffectBeans.value = availableItems + unavailableItems
    }

    private val _isDetecting = MutableStateFlow(false)
    val isDetecting: StateFlow<Boolean> = _isDetecting

    private fun analyseFuncClick(func: AiRepairFunction) {
        // Called from clickItem before the level changes, with taskId as it stands at that moment.
        androidx.compose.ui.text.input.AnalyticsGetter.get().a("videoedit_func_click") {
            putString("task_id", taskId)
            putString("page_name", "ai_repair_edit")
            putString("from", "首页功能区")
            putString("edit_func", func.analyticsName)
        }

    }

    // Maps the detector flags to a suggested level per function (0 means not needed).
    private fun createDictFromAiDetector(result: IntArray): HashMap<AiRepairFunction, Int> {
        // Reads indices 0 to 15, so a shorter array throws; in startNativeDetecting that exception
        // is caught and the result becomes false.
        val dict = HashMap<AiRepairFunction, Int>()
        // Earlier flags take priority. For example, result[0] = 0 and result[1] = 1 give Night 2,
        // while result[0] = 1 gives 1 whatever result[1] holds.
        dict[Night] = if (result[0] == 1) 1 else if (result[1] == 1) 2 else 0
        dict[Color] = if (result[2] == 1) 1 else 0
        dict[Noise] = if (result[3] == 1) 1 else if (result[4] == 1) 2 else if (result[5] == 1) 3 else 0
        dict[Enhance] = if (result[6] == 1) 1 else if (result[7] == 1) 2 else if (result[8] == 1) 3 else 0
        dict[Frame] = if (result[9] == 1) 1 else 0
        dict[Resolution] = if (result[10] == 1) 1 else if (result[11] == 1) 2 else if (result[12] == 1) 3 else 0
        dict[AntiShake] = if (result[13] == 1) 1 else if (result[14] == 1) 2 else if (result[15] == 1) 3 else 0
        return dict
    }

    fun dismissAiColorTips() {
        // The delayed hide in checkAiColorTips still runs later and sets the flag to false again,
        // which has no further effect.
        _showAiColorTips.value = false
    }

    fun markCurrentEffectUsed() {
        // Cleared and refilled, so each call replaces the previous snapshot completely.
        usedEffectBeans.clear()
        usedEffectBeans.addAll(_currentEffectBeans.value)
    }

    override fun onCleared() {
        super.onCleared()
        // Deletes whatever directory enhanceKey points to, which is normally the AI color cache
        // set in startDetecting, then clears the key so nothing can reuse the path.
        enhanceSettingRepository.enhanceKey?.let {
            val file = File(it)
            FileUtil.deleteDir(file)
        }
        enhanceSettingRepository.enhanceKey = null
    }

    // Sets the flag directly from outside, without touching hasBeenDetected or the lists.
    fun setDetectingState(isDetecting:Boolean) {
        _isDetecting.value = isDetecting
    }

}
