/*
 * Holds the album screen's state as StateFlows: the bucket list, the selected bucket, that
 * bucket's media, visibility and batch flags, and a pro flag built from subscription and feature
 * payment status. initBuckets and selectBucketItem load on Dispatchers.Default and share one
 * version counter, so only the newest load writes selection and media. Face and body detectors are
 * created on first use and torn down by release. submitSelectedMedia turns the pairs in
 * currentSelectedList into raw media, logs analytics per item, and passes the result to the
 * multitask repository for the video enhance route. getTab maps routes to the labels those
 * analytics events carry.
 */
package com.nordadex.beautyplusvideo.business.album

import androidx.datastore.preferences.core.booleanPreferencesKey
import datastore.observePreference
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.album.MediaItem.ImageItem
import com.nordadex.beautyplusvideo.business.album.MediaItem.VideoItem
import com.nordadex.beautyplusvideo.business.autoretouch.AutoRetouchScreen
import com.nordadex.beautyplusvideo.business.bodytune.BodyTuneScreen
import com.nordadex.beautyplusvideo.business.cutout.image.CutoutImageScreen
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceScreen
import com.nordadex.beautyplusvideo.business.eraser.EraserScreen
import com.nordadex.beautyplusvideo.business.facetune.FaceTuneScreen
import com.nordadex.beautyplusvideo.business.magic.background.MagicBackgroundScreen
import com.nordadex.beautyplusvideo.business.magic.replace.MagicReplaceScreen
import com.nordadex.beautyplusvideo.business.makeup.MakeupScreen
import com.nordadex.beautyplusvideo.business.rmwatermark.video.VideoRemoveWatermarkScreen
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

/**
 * Callers get read-only views of the private flows. The exception is currentSelectedList, which
 * callers may also assign directly.
 */
internal class AlbumStateHolder(
    private val albumRepository: AlbumRepository,
    private val featureRepository: FeatureRepository,
    private val billingRepository: BillingRepository,
    private val enhanceSettingRepository: EnhanceSettingRepository,
    private val multiTaskRepository: MultiTaskRepository
) : BasicStateHolder() {

    /**
     * Stays null until a bucket load or selectBucketItem sets it. initBuckets matches against it
     * by display name only, not by id.
     */
    private val _selectedBucketItem = MutableStateFlow<BucketItem?>(null)
    private val _bucketItems = MutableStateFlow<List<BucketItem>>(emptyList())
    private val _mediaItems = MutableStateFlow<List<MediaItem>>(emptyList())
    private val _isBucketListVisible = MutableStateFlow(false)
    private val _paymentStatus = MutableStateFlow(false)
    private val _isBatchAddMode =
        MutableStateFlow(false)

    /**
     * Each media load takes the next value and writes results only if the counter still holds that
     * value. For example, if request 1 is still running when request 2 increments the counter to
     * 2, request 1 returns without writing, whenever it finishes.
     */
    private val mediaRequestVersion = AtomicInteger(0)

    /**
     * Created lazily by detectBody and cleared by release, so the next call after release builds a
     * new one.
     */
    private var bodyDetector: BodyDetector? = null
    private var faceDetector: FaceDetector? = null

    val isBucketListVisible = _isBucketListVisible.asStateFlow()
    val selectedBucketItem = _selectedBucketItem.asStateFlow()
    val bucketItems = _bucketItems.asStateFlow()
    val mediaItems = _mediaItems.asStateFlow()
    val selectMedia = albumRepository.selectedMedia
    val isBatchAddMode = _isBatchAddMode.asStateFlow()
    /**
     * Each pair holds a task id as first and the item as second, the shape submitSelectedMedia
     * reads.
     */
    val currentSelectedList = MutableStateFlow<List<Pair<String, MediaItem>>>(emptyList())

    /**
     * Plain field with a setter and getter; changes to it are not observable.
     */
    private var jumpToNextPage = false
    private val _featureId = MutableStateFlow<String?>(null)

    /**
     * The stored flag defaults to true when unset, but this StateFlow reports false until the
     * first emission arrives. It stays live only while collected. dismissBatchTips writes false
     * under the same key.
     */
    val isBatchTipsNeedShow =
        albumRepository.commonDisposablePreferences.dataStore.observePreference(booleanPreferencesKey("need_show_album_batch_tips"), true)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Gives true only when not subscribed and the current feature's payment status is true. For
     * example, subscribed=false with paymentStatus=true gives true, and subscribed=true gives
     * false either way.
     */
    private val showPro = combine(
        billingRepository.subscribeStatus, _paymentStatus
    ){
        a,b ->
        !a&&b
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    init {
        // Runs for the life of viewModelScope. On each change of feature id or feature list, it
        // copies the matching feature's payment status into _paymentStatus.
        viewModelScope.launch {
            combine(
                _featureId,
                featureRepository.allFeaturesFlow
            ) { featureId, all ->
                if (featureId != null) {
                    // With no match, the previous value stays; with several matches, the last one
                    // in list order wins.
                    all.forEach { feature ->
                        if (featureId == feature.featureid)
                            _paymentStatus.value = feature.paymentstatus
                    }
                }
            }.collect()
        }
    }

    /**
     * Returns false if no detector is available after the lazy creation step.
     */
    suspend fun detectBody(imageItem: ImageItem): Boolean {
        if (bodyDetector == null) {
            bodyDetector = BodyDetector(App.context)
        }

        val detectResult = bodyDetector?.detectBody(imageItem.uri) ?: false

        App.logger.debug("AlbumStateHolder") { "detect body result = $detectResult" }

        return detectResult
    }

    /**
     * Same lazy pattern as detectBody, with 0 as the fallback count.
     */
    suspend fun detectFaceCount(imageItem: ImageItem): Int {
        if (faceDetector == null) {
            faceDetector = FaceDetector()
        }

        val detectResult = faceDetector?.detectFaceCount(imageItem.uri) ?: 0

        App.logger.debug("AlbumStateHolder") { "detect face count = $detectResult" }

        return detectResult
    }

    fun dismissBatchTips() {
        viewModelScope.launch(Dispatchers.Main) {
            albumRepository.commonDisposablePreferences.setBoolean(
                "need_show_album_batch_tips", false
            )
        }
    }

    /**
     * Takes a version before loading. The bucket list is published whatever the version is; only
     * the selection and media writes are guarded.
     */
    fun initBuckets(mediaType: MediaType?, abandonSuffixes: Array<String>?) {
        val version = mediaRequestVersion.incrementAndGet()
        viewModelScope.launch(Dispatchers.Default) {
            val rawBuckets = albumRepository.getBuckets(mediaType)
            // Null display names become "", which also affects the name match below.
            _bucketItems.value = rawBuckets.map {
                BucketItem(
                    id = it.id,
                    displayName = it.displayName ?: "",
                    size = it.size,
                    thumbnailUri = it.thumbnailUri
                )
            }

            // With no buckets, the list becomes empty while the selection and media keep their
            // previous values.
            if (rawBuckets.isEmpty()) {
                return@launch
            }

            // Keep the previously selected bucket if it still exists, otherwise fall back to the first one
            val bucket = rawBuckets.find {
                // Two buckets with the same display name both match, and find returns the first in
                // repository order.
                val selected = _selectedBucketItem.value
                selected != null && it.displayName == selected.displayName
            } ?: rawBuckets.first()

            val rawMedias = albumRepository.getMedias(bucket.id, mediaType, abandonSuffixes)

            // Checked after the slow getMedias call, so a newer initBuckets or selectBucketItem
            // makes this load return without touching selection or media.
            if (mediaRequestVersion.get() != version) return@launch

            // A fresh BucketItem is built from the raw bucket, so the selection reflects current
            // size and thumbnail.
            _selectedBucketItem.value = BucketItem(
                id = bucket.id,
                displayName = bucket.displayName ?: "",
                size = bucket.size,
                thumbnailUri = bucket.thumbnailUri
            )

            // The when covers both media subclasses, so every entry maps; each keeps its own id.
            _mediaItems.value = rawMedias.mapNotNull {
                when (it) {
                    is com.nordadex.androidx.arch.core.data.datasource.media.MediaItem.Image -> {
                        ImageItem(
                            id = it.id,
                            uri = it.uri,
                        )
                    }

                    is com.nordadex.androidx.arch.core.data.datasource.media.MediaItem.Video -> {
                        VideoItem(
                            id = it.id,
                            uri = it.uri,
                            duration = it.duration,
                        )
                    }
                }
            }
        }
    }

    /**
     * Unregisters module 0 from the face detector's engine and releases the body detector's
     * environment. Nulling both makes the next detect call recreate its detector.
     */
    fun release() {
        faceDetector?.let { it.mtAiEngine.unregisterModule(0) }
        faceDetector = null
        bodyDetector?.let { it.environment.value.release() }
        bodyDetector = null
    }

    fun selectBucketItem(
        bucketItem: BucketItem,
        mediaType: MediaType?,
        abandonSuffixes: Array<String>?
    ) {
        // Set before loading, so the UI shows the new bucket while the grid still holds the old
        // items until this load lands.
        _selectedBucketItem.value = bucketItem
        val version = mediaRequestVersion.incrementAndGet()

        viewModelScope.launch(Dispatchers.Default) {
            val rawMedias =
                albumRepository.getMedias(
                    bucketItem.id,
                    mediaType,
                    abandonSuffixes
                )

            // A stale load is dropped, so rapid bucket switches end showing the last chosen
            // bucket's media.
            if (mediaRequestVersion.get() != version) return@launch

            _mediaItems.value = rawMedias.mapNotNull {
                when (it) {
                    is com.nordadex.androidx.arch.core.data.datasource.media.MediaItem.Image -> {
                        ImageItem(
                            id = it.id,
                            uri = it.uri,
                        )
                    }

                    is com.nordadex.androidx.arch.core.data.datasource.media.MediaItem.Video -> {
                        VideoItem(
                            id = it.id,
                            uri = it.uri,
                            duration = it.duration,
                        )
                    }
                }
            }
        }
    }

    /**
     * For videos, a preview preload is started before the selection is recorded; images go
     * straight to selection.
     */
    suspend fun selectMediaItem(mediaItem: MediaItem) {
        // Warm up Glide's cache with the video preview
        if (mediaItem.type == MediaType.VIDEO) {
            val requestManager = Glide.with(App.context)
            // Request options are applied under the manager's lock because the manager is shared
            // across callers.
            // (R8's q/g: the default options call and its option are guesses: applyDefault/dontTransform)
            synchronized(requestManager) {
                requestManager.applyDefaultRequestOptions(RequestOptions().dontTransform())
            }
            val requestBuilder = requestManager
                .`asDrawable`()
                .load(mediaItem.uri)

            // The preload is fire-and-forget. The returned target is not kept, and selection
            // proceeds without waiting for it.
            requestBuilder.priority(Priority.IMMEDIATE).preload()
        }
        // The selection is read back through selectMedia, which is the repository's flow.
        albumRepository.selectMedia(mediaItem.id, mediaItem.type)
    }

    fun unselectMediaItem() {
        // Clears the selection by writing null straight into the repository's mutable flow.
        albumRepository.mutableSelectedMedia.value = null
    }

    fun setBucketListVisible(visible: Boolean) {
        _isBucketListVisible.value = visible
    }

    fun setBatchAddMode(isBatchAddMode: Boolean) {
        _isBatchAddMode.value = isBatchAddMode
    }

    /**
     * The result is in milliseconds: 20 * 60 * 1000 = 1,200,000 for TextEnhance and UltraHD, and
     * 300,000 for every other type.
     */
    fun videoLimitTime(): Long {
        return when (enhanceSettingRepository.enhanceType) {
            EnhanceType.TextEnhance,
            EnhanceType.UltraHD,
            -> {
                20 * 60 * 1000L
            }

            else -> {
                5 * 60 * 1000L
            }
        }
    }

    /**
     * For each pair, the raw media is looked up by id according to its type. Items the provider
     * returns null for are skipped, and analytics are logged per found item on
     * Dispatchers.Default.
     */
    suspend fun submitSelectedMedia(
        targetRoute: String?
    ) {
        val taskIds = mutableListOf<String>()
        val selectedResult =
            withContext(Dispatchers.Default) {
                val selectedResult = mutableListOf<com.nordadex.androidx.arch.core.data.datasource.media.MediaItem>()
                currentSelectedList.value.forEach {
                    val mediaItem = it.second
                    val media =
                        when (mediaItem.type) {
                            MediaType.IMAGE -> albumRepository.mediaProvider.getImage(mediaItem.id)
                            MediaType.VIDEO -> albumRepository.mediaProvider.getVideo(mediaItem.id)
                        }
                    media?.let { findMediaItem ->
                        taskIds.add(it.first)
                        selectedResult.add(findMediaItem)
                        analyticsAddToTask(targetRoute, it.first)
                        analyticPhotoListInput(it.second, targetRoute, taskId = it.first)
                    }
                }
                selectedResult
            }
        // Only the video enhance route queues tasks; other routes stop after logging analytics.
        if(targetRoute == VideoEnhanceScreen.route){
            multiTaskRepository.addMedias(selectedResult,MultiTaskType.ENHANCE, taskIds)
        }

    }

    /**
     * media_type is 1 for video and 2 otherwise. The per-type fields are added only when the type
     * and subclass agree; otherwise the event carries just the common fields.
     */
    fun analyticPhotoListInput(mediaItem: MediaItem, targetRoute: String?,taskId: String){
        val tab = getTab(targetRoute,mediaItem)
        AnalyticsGetter.get().logEvent("photo_list_input") {
            putString("from_tab",tab)
            putString("task_id",taskId)
            putString("page_name","首页")
            putString("add_position","全局")
            putString("media_from","Recent")
            putInt("media_type",if(mediaItem.type == MediaType.VIDEO) 1 else 2)
            putString("module_id","")
            // A video sends fragment "1", its duration, a fixed frame rate and picture count 0. An
            // image sends "0", zero time and rate, and count 1.
            if (mediaItem.type == MediaType.VIDEO && mediaItem is VideoItem) {
                putString("fragment","1")
                putLong("video_time",mediaItem.duration)
                putInt("frame_rate",60)
                putInt("picture_number",0)
            }else if(mediaItem.type == MediaType.IMAGE && mediaItem is ImageItem){
                putString("fragment","0")
                putLong("video_time",0)
                putInt("frame_rate",0)
                putInt("picture_number",1)
            }
        }
    }

    /**
     * Logs only for the video enhance route; any other route, including null, logs nothing.
     */
    fun analyticsAddToTask(targetRoute: String?, taskId: String) {
        if (targetRoute == VideoEnhanceScreen.route) {
            AnalyticsGetter.get().logEvent("button_click") {
                putString("page_name", "画质修复")
                putString("button_type", "相册页添加任务")
                putString("task_id", taskId)
            }
        }
    }

    fun analyticsEnterMultiTask() {
        AnalyticsGetter.get().logEvent("tasks_click") {
            putString("type", "func_button")
        }
    }

    fun clearCurrentSelectedList() {
        currentSelectedList.value = listOf()
    }

    fun setCurrentSelectedList(list: List<Pair<String, MediaItem>>) {
        currentSelectedList.value = list
    }

    /**
     * Reads the enhance type at call time, so it follows later changes to the enhance setting.
     */
    fun getSubAnalyticsSource(targetRoute: String?): SubAnalyticsSource {
        if (targetRoute == VideoEnhanceScreen.route) {
            return getEnhanceType().analyticsSource
        }
        return SubAnalyticsSource.NONE
    }

    /**
     * Produces the from_tab value for photo_list_input. Cutout splits its label by media type, and
     * video enhance uses the current enhance type's analytics name. A null or unknown route gives
     * "".
     */
    fun getTab(targetRoute: String?, mediaItem: MediaItem): String {
        return when (targetRoute) {
            CutoutImageScreen.route ->  if(mediaItem.type == MediaType.VIDEO){
                "自动抠视频"
            } else "抠图"

            VideoEnhanceScreen.route -> getEnhanceType().analyticsSource.analyticsName
            AutoRetouchScreen.route -> "美颜"
            BodyTuneScreen.route -> "身材美型"
            MagicBackgroundScreen.screenInfo.route -> "智能背景"
            MagicReplaceScreen.definition.route -> "智能替换"
            MakeupScreen.route -> "美妆"
            EraserScreen.route  -> "消除笔"
            FaceTuneScreen.route -> "面部重塑"
            VideoRemoveWatermarkScreen.route-> "AI去水印"
            else -> ""
        }
    }

    fun getEnhanceType(): EnhanceType = enhanceSettingRepository.enhanceType
    fun setJumpToNextPage(jumpToNextPage: Boolean) {
        this.jumpToNextPage = jumpToNextPage
    }

    fun getJumpToNextPage(): Boolean = jumpToNextPage

    /**
     * Returns the shared flow, which stays active only while collected.
     */
    fun getShowPro(): StateFlow<Boolean> = showPro
    /**
     * Feeds the combine in init, which updates _paymentStatus once the feature list holds a
     * matching id.
     */
    fun setFeatureId(featureId: String) {
        _featureId.value = featureId
    }

}
