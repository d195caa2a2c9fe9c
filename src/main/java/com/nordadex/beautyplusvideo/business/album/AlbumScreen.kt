/*
 * Hosts the album picker. Navigation arguments are read lazily from the fragment arguments, and
 * the Compose view renders state collected from the album and subscription state holders. Click
 * handlers are small classes that call back into the screen and its holders. Buckets load on each
 * start and are released on stop, and the back callback is enabled only while there is an
 * in-screen state to unwind. Adding to a task needs a subscription or a successful
 * share-to-export, with share, recommend and subscription dialogs as fallbacks; a successful share
 * is picked up on resume and triggers the add.
 */
package com.nordadex.beautyplusvideo.business.album

import android.os.Bundle
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import navargs.ArgType
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.basic.stateHolder
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.core.extension.repeatOnStarted
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.business.enhance.guide.remainingTimeFlow
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceScreen
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog
import com.nordadex.beautyplusvideo.business.task.startMultiTaskScreen
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialogContent
import com.nordadex.beautyplusvideo.dialog.showShareToExportDialog
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navargs.EnumArgType
import navargs.NavArgBuilder
import tracking.PageTracker

/**
 * Stores a nullable MediaType in a Bundle by its enum name and reads it back by a case-insensitive
 * name match.
 */
class MediaTypeSaver : ArgType<MediaType?>() {
    /**
     * An unknown name throws IllegalArgumentException; for example "video" matches VIDEO
     * regardless of case.
     */
    override fun parse(value: String): MediaType {
        return checkNotNull(MediaType::class.java.enumConstants).find { it.name.equals(value, ignoreCase = true) }
            ?: throw IllegalArgumentException("Enum value $value not found for type ${MediaType::class.java.name}.")
    }

    /**
     * A missing key gives null, but a stored name with no matching constant makes first throw
     * NoSuchElementException rather than return null.
     */
    override fun get(bundle: Bundle, key: String): MediaType? {
        return bundle.getString(key)?.let { valueName ->
            checkNotNull(MediaType::class.java.enumConstants).first { it.name.equals(valueName, ignoreCase = true) }
        }
    }

    /**
     * A null value is stored as a null string, which get reads back as null.
     */
    override fun put(bundle: Bundle, key: String, value: MediaType?) {
        bundle.putString(key, value?.name)
    }
}

/**
 * Same name-based Bundle scheme as MediaTypeSaver, applied to DetectionType.
 */
class DetectionTypeSaver : ArgType<DetectionType?>() {
    override fun parse(value: String): DetectionType {
        return checkNotNull(DetectionType::class.java.enumConstants).find { it.name.equals(value, ignoreCase = true) }
            ?: throw IllegalArgumentException("Enum value $value not found for type ${DetectionType::class.java.name}.")
    }

    /**
     * Null for a missing key; an unmatched stored name throws from first.
     */
    override fun get(bundle: Bundle, key: String): DetectionType? {
        return bundle.getString(key)?.let { valueName ->
            checkNotNull(DetectionType::class.java.enumConstants).first { it.name.equals(valueName, ignoreCase = true) }
        }
    }

    override fun put(bundle: Bundle, key: String, value: DetectionType?) {
        bundle.putString(key, value?.name)
    }
}

class AlbumScreen : BasicScreen() {

    /**
     * Required: checkNotNull throws IllegalStateException if the title argument is absent. Being
     * lazy, it is read on first access, after the arguments have been set.
     */
    val titleArg: String by lazy { checkNotNull(requireArguments().getString("title")) }
    val targetRouteArg: String? by lazy { requireArguments().getString("target_screen_route") }
    /**
     * An absent or unknown name gives null here through firstOrNull, with no exception, unlike
     * MediaTypeSaver.get.
     */
    val mediaTypeArg by lazy { requireArguments().getString("media_type")?.let { typeStr -> MediaType.values().firstOrNull { it.name.equals(typeStr, ignoreCase = true) } } }
    val imageDetectionTypeArg by lazy { requireArguments().getString("image_detection_type")?.let { typeStr -> DetectionType.values().firstOrNull { it.name.equals(typeStr, ignoreCase = true) } } }
    /**
     * May be null; passed unchanged to both initBuckets and bucket selection as the suffix filter.
     */
    val abandonSuffixesArg by lazy { requireArguments().getStringArray("abandon_suffixes") }
    val featureIdArg by lazy { requireArguments().getString("feature_id") }

    /**
     * Both holders are also reached by the handler classes through this screen, so all of them act
     * on the same state.
     */
    internal val subscriptionStateHolder: SubscriptionStateHolder by stateHolder()
    internal val albumStateHolder: AlbumStateHolder by stateHolder()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // feature_id takes priority; when it is absent the target route is used as the feature id,
        // and with neither, no feature id is set.
        featureIdArg?.let { id ->
            albumStateHolder.setFeatureId(id)
        } ?: run {
            targetRouteArg?.let { route ->
                albumStateHolder.setFeatureId(route)
            }
        }
    }

    override fun onCreateView(): @Composable () -> Unit {
        return {
            val selectedBucketItem by albumStateHolder.selectedBucketItem.collectAsState()
            val bucketItems by albumStateHolder.bucketItems.collectAsState()
            val mediaItems by albumStateHolder.mediaItems.collectAsState()
            val isBucketListVisible by albumStateHolder.isBucketListVisible.collectAsState()
            val currentSelectedList by albumStateHolder.currentSelectedList.collectAsState()
            val showPro by albumStateHolder.getShowPro().collectAsState()
            val isBatchAddMode by albumStateHolder.isBatchAddMode.collectAsState()
            val isBatchTipsNeedShow by albumStateHolder.isBatchTipsNeedShow.collectAsState()
            val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
            val isShareToExportDialogShowed by subscriptionStateHolder.isShareToExportDialogShowed.collectAsState()
            val shareToExportResult by subscriptionStateHolder.shareToExportResult.collectAsState()
            val shareToExportDialogVisible by subscriptionStateHolder.shareToExportDialogVisible.collectAsState()
            val recommendDialogVisible by subscriptionStateHolder.recommendDialogVisible.collectAsState()
            // Shows 0 until the remaining-time flow for the current enhance type emits its first
            // value.
            val enhanceCount by remainingTimeFlow(albumStateHolder.getEnhanceType()).collectAsState(initial = 0)

            // True only when the target route equals the video enhance route; a null target gives
            // false.
            val isEnhanceTarget = arrayListOf(VideoEnhanceScreen.route).contains(targetRouteArg)
            // Batch add is offered only for the enhance target with an enhance type other than
            // AI_REPAIR, and the batch tips show only under the same condition.
            val isFootageRepair = isEnhanceTarget && albumStateHolder.getEnhanceType() != EnhanceType.AI_REPAIR

            // The title switches to the batch edit string while batch mode is on. Handlers get
            // rememberUpdatedState holders so that an object built in an earlier composition still
            // reads the latest batch mode, subscriber flag, enhance count and selection. The
            // selection reaches the view as MediaItems only, and at most 10 items may be selected.
            AlbumScreenView(
                if (isBatchAddMode) getString(R.string.copy_batch_edit_title) else titleArg,
                selectedBucketItem,
                isBucketListVisible,
                bucketItems,
                mediaItems,
                onBackButtonClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                canSelectMediaItem = AlbumScreenSelectionGuard(this, rememberUpdatedState(isBatchAddMode), rememberUpdatedState(currentSelectedList)),
                onMediaItemClick = AlbumScreenMediaClick(this, rememberUpdatedState(isBatchAddMode), rememberUpdatedState(isSubscriber),
                    rememberUpdatedState(enhanceCount), rememberUpdatedState(currentSelectedList)),
                onBucketTabClick = { albumStateHolder.setBucketListVisible(!isBucketListVisible) },
                onBatchAddClick = { albumStateHolder.setBatchAddMode(!isBatchAddMode) },
                showPro = showPro,
                supportMultiTask = isEnhanceTarget,
                supportBatchAdd = isFootageRepair,
                isBatchAddTipsShow = isBatchTipsNeedShow && isFootageRepair,
                isInBatchAddMode = isBatchAddMode,
                onJumpToTaskPageClick = { toMultiTaskScreen() },
                onBucketItemClick = BucketSelectHandler(this),
                onBatchAddTipsClick = { albumStateHolder.dismissBatchTips() },
                currentSelectedList = currentSelectedList.map { it.second },
                onAddToTask = {
                    if (isSubscriber || shareToExportResult) {
                        // Subscribers, and users whose share-to-export has succeeded, add straight
                        // away.
                        addToTask()
                    } else if (!isShareToExportDialogShowed) {
                        // The first refusal offers share-to-export; once that dialog has been
                        // shown, later attempts open the subscription dialog instead.
                        subscriptionStateHolder.setShareToExportDialogVisibility(true)
                    } else {
                        showSubscriptionDialog(SubAnalyticsSource.QUALITY_ENHANCE_BATCH_ADD)
                    }
                },
                onItemRemove = SelectedListRemover(this, rememberUpdatedState(currentSelectedList)),
                maxSelectCount = 10,
                isSubscriber = isSubscriber
            )

            // Confirming this dialog swaps it for the recommend dialog through
            // ShowRecommendDialogAction.
            if (shareToExportDialogVisible) {
                showShareToExportDialog(
                    onDismiss = {
                        subscriptionStateHolder.setShareToExportDialogVisibility(false)
                    },
                    onConfirm = ShowRecommendDialogAction(this@AlbumScreen)
                )
            }
            // ShareRecommendHandler performs the share and toasts any non-null message it gets
            // back.
            if (recommendDialogVisible) {
                RecommendToFriendsDialogContent(
                    sharePlatforms = subscriptionStateHolder.sharePlatforms,
                    onDismiss = {
                        subscriptionStateHolder.setRecommendDialogVisibility(false)
                    },
                    onShare = ShareRecommendHandler(this@AlbumScreen)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every start, so the buckets reload after each stop, since onStop releases the
        // holder.
        repeatOnStarted {
            albumStateHolder.initBuckets(mediaTypeArg, abandonSuffixesArg)
        }
        repeatOnCreated {
            // Registered disabled, so back presses go to normal navigation until the combine below
            // enables the callback.
            val backPressedCallback =
                registerOnBackPressedCallback(false, BackPressHandler(this@AlbumScreen))
            // Back is intercepted only while the bucket list is open or batch mode is on
            combine(
                albumStateHolder.isBucketListVisible,
                albumStateHolder.isBatchAddMode
            ) { bucketListVisible, batchAddMode ->
                backPressedCallback.isEnabled = bucketListVisible || batchAddMode
            }.collect()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared as it is read, so the page is entered in PageTracker only once per
        // return from the next page.
        if (albumStateHolder.getJumpToNextPage()) {
            albumStateHolder.setJumpToNextPage(false)
            PageTracker.enter(route)
        }
        lifecycleScope.launch {
            // Reads only the current value. On success the result is reset first, so a later
            // resume does not add a second time; the recommend dialog is then hidden and the
            // selection is added to a task.
            if (subscriptionStateHolder.shareToExportResult.first()) {
                subscriptionStateHolder.resetShareToExportResult()
                subscriptionStateHolder.setRecommendDialogVisibility(false)
                addToTask()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with initBuckets in repeatOnStarted; the next start loads the buckets again.
        albumStateHolder.release()
    }

    internal fun analyticsPhotoClick(item: MediaItem, from: String) {
        // For example, image/jpeg gives format jpeg, a type with no slash is kept whole, and an
        // unresolved type gives an empty string.
        val mimeType = requireActivity().contentResolver.getType(item.uri)
        val format = mimeType?.substringAfterLast("/", mimeType) ?: ""
        // The tab value comes from the album holder and depends on the target route and the
        // clicked item.
        val tab = albumStateHolder.getTab(targetRouteArg, item)
        AnalyticsGetter.get().logEvent("photo_click") {
            putString("tab", tab)
            putString("from", from)
            putString("format", format)
        }
    }

    internal fun showSubscriptionDialog(source: SubAnalyticsSource) {
        // The dialog is tagged with the currently tracked page, and its completion callback does
        // nothing.
        navController.showSubscriptionDialog(lifecycleScope, source, materialId = null, hintTag = PageTracker.currentPage) {}
    }

    internal fun addToTask() {
        // Runs in lifecycleScope, so the job is cancelled if the screen's lifecycle is destroyed
        // partway through.
        lifecycleScope.launch {
            AddToTaskJob(this@AlbumScreen)()
        }
    }

    internal fun toMultiTaskScreen() {
        // Only the video enhance target maps to MultiTaskType.ENHANCE; any other route, or none,
        // passes null.
        val multiTaskType = if (targetRouteArg == VideoEnhanceScreen.route) MultiTaskType.ENHANCE else null
        navController.startMultiTaskScreen(multiTaskType)
    }

    /**
     * The argument names here must match the keys that the lazy properties read. title is the only
     * one declared with false in the third position, and it is also the only one read through
     * checkNotNull.
     */
    companion object AlbumRoute : ScreenRoute<AlbumScreen>("album") {
        override fun NavArgBuilder.configure() {
            arg("title", ArgType.STRING, false, null)
            arg("target_screen_route", ArgType.STRING, true, null)
            // These two arguments use the top-level savers by their fully qualified names, not the
            // nested EnumArgType classes declared below.
            arg("media_type", com.nordadex.beautyplusvideo.business.album.MediaTypeSaver(), true, null)
            arg("image_detection_type", com.nordadex.beautyplusvideo.business.album.DetectionTypeSaver(), true, null)
            arg("abandon_suffixes", ArgType.STRING_ARRAY, true, null)
            arg("feature_id", ArgType.STRING, true, null)
        }

        class MediaTypeSaver : EnumArgType<MediaType>(MediaType::class.java)

        class DetectionTypeSaver : EnumArgType<DetectionType>(DetectionType::class.java)
    }
}
