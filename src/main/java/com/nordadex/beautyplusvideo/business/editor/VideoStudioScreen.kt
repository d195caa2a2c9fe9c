/*
 * Hosts the video studio editor as a Compose screen opened by task id, and shares the studio,
 * page, subscription and review holders. onCreate gives the task id to the studio and page
 * holders. onViewCreated binds collectors and observers to tab, share-mode, playback, page and
 * dialog state. Lifecycle callbacks drive the backend bound in bindBackend, restart exports that a
 * pause cut off, and remove editor tab child fragments on teardown.
 */
package com.nordadex.beautyplusvideo.business.editor

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.androidx.core.extension.repeatOnResumed
import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.basic.stateHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.nordadex.beautyplusvideo.business.review.GoogleReviewStateHolder
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.renvozo.mtmvcore.backend.android.EditorListener
import com.renvozo.mtmvcore.backend.android.ViewCallback
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navargs.ArgType
import navargs.NavArgBuilder
import com.nordadex.beautyplusvideo.garsario.EditChangeCallback

/**
 * Static local with no default: reading it outside the provider set in onCreateView throws, so
 * only content under this screen can reach the screen's store.
 */
val LocalEditModelStoreOwner =
    staticCompositionLocalOf<ViewModelStoreOwner> { error("CompositionLocal LocalEditModelStoreOwner not present") }

/**
 * The "task_id" key must match the argument declared in VideoStudioRoute.configure.
 */
fun NavController.startVideoStudioScreen(taskId: String) {
    startScreen(VideoStudioScreen) {
        arguments {
            put("task_id", taskId)
        }
    }
}

class VideoStudioScreen : BasicScreen(), EditChangeCallback {

    /**
     * Which listener counts as first follows the ItemOrderComparator sort applied on each resume.
     */
    fun checkExitConfirm() {
        // The exit confirmation is shown only when no registered back listener can handle the
        // press; else the first one that can handles it.
        val hasHandleListener = studioStateHolder.editorListenerWrapper
            .onBackPressedListeners.firstOrNull { it.canHandle() }?.also { it.onAction() } != null

        if (!hasHandleListener) {
            studioStateHolder.setExitConfirmVisible(true)
        }
    }

    /**
     * Both flags default to false, so a call with no arguments hides both pages. Each call sets
     * both flags, so any page not passed as true is hidden. Observers registered in onViewCreated
     * react to the new values.
     */
    fun updatePageVisibility(
        showStickerPage: Boolean = false,
        showAlbumPage: Boolean = false
    ) {
        studioStateHolder.showStickerPage.value = showStickerPage
        studioStateHolder.showAlbumPage.value = showAlbumPage
    }

    /** The export paywall: the subscription page with the template's paid materials. */
    fun startSubscriptionScreen() {
        // Returns at once; usage is collected in lifecycleScope, so the work is cancelled if the
        // screen is destroyed first.
        lifecycleScope.launch { collectSubscriptionUsage() }
    }

    val studioStateHolder by stateHolder<VideoStudioStateHolder>()
    internal val subscriptionStateHolder by stateHolder<SubscriptionStateHolder>()
    /**
     * Unlike the other holders, this one comes from Koin's viewModel delegate, created lazily on
     * first access in this fragment's own store.
     */
    internal val pageStateHolder by viewModel<PageStateHolder>()
    internal val googleReviewStateHolder by stateHolder<GoogleReviewStateHolder>()

    /**
     * Set only through bindBackend, and only when the callback is an EditorListener; cleared in
     * onDetach.
     */
    private var mtmvRenderer: EditorListener? = null
    /**
     * Marks an export cut off by onPause so the next onResume can start it again.
     */
    private var exportPending: Boolean = false

    override fun onCreateView(): @Composable (() -> Unit) = {
        CompositionLocalProvider(LocalEditModelStoreOwner provides this@VideoStudioScreen) {
            VideoStudioScreenContent(this@VideoStudioScreen).invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        repeatOnCreated {
            registerOnBackPressedCallback(
                true,
                ExitConfirmAction(this@VideoStudioScreen)
            )
        }

        studioStateHolder.prepareFormulaSource()
        // The sticker and font tabs find this holder in the screen's store.
        stateHolder<FreeTrialTipsStateHolder>().value

        repeatOnResumed {
            setNavigationBarColorInt(Color.WHITE, true)
        }

        // onCreate runs before onViewCreated, so both holders have the task id before any
        // collector or observer below starts.
        pageStateHolder.taskId = taskId
        studioStateHolder.taskId = taskId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        repeatOnCreated {
            pageStateHolder.isInSharedTab.collect(ShareModeCollector(this@VideoStudioScreen))
        }

        // 切换工具栏
        repeatOnCreated {
            pageStateHolder.selectTab.collect(EditTabCollector(this@VideoStudioScreen))
        }

        // 显示/隐藏工具
        repeatOnCreated {
            pageStateHolder.hasEditTabShow.collect(PlaybackPauseCollector(this@VideoStudioScreen))
        }

        // combine waits until both flows have emitted, then calls PlaybackStartHandler with the
        // latest pair each time either one changes; the empty collect just keeps the flow running.
        repeatOnCreated {
            combine(
                studioStateHolder.workPrepared,
                // thumbnail
                studioStateHolder.thumbnailReady,
                PlaybackStartHandler(this@VideoStudioScreen)::invoke
            ).collect()
        }


        repeatOnResumed {
            // Re-sorted on every resume so listeners added meanwhile are in order before
            // checkExitConfirm picks the first handler.
            studioStateHolder.editorListenerWrapper.onBackPressedListeners.sortWith(ItemOrderComparator)
        }

        repeatOnCreated {
            // These observers use viewLifecycleOwner, so they stop when the view is destroyed even
            // if the fragment lives on.
            studioStateHolder.showTextSubBottom.observe(
                viewLifecycleOwner,
                TextMenuObserver(this@VideoStudioScreen)
            )
            studioStateHolder.showTextInputPage.observe(
                viewLifecycleOwner,
                TextInputObserver(this@VideoStudioScreen)
            )
            studioStateHolder.showAlbumPage.observe(
                viewLifecycleOwner,
                WritePermissionObserver(this@VideoStudioScreen)
            )
            studioStateHolder.showStickerPage.observe(
                viewLifecycleOwner,
                EditTabObserver(this@VideoStudioScreen)
            )
            studioStateHolder.exportedEvent.observe(
                viewLifecycleOwner,
                CoverSavedObserver(this@VideoStudioScreen)
            )
            studioStateHolder.closeEditPage.observe(
                viewLifecycleOwner,
                ClosePageObserver(this@VideoStudioScreen)
            )
            studioStateHolder.showSubscriptionDialog.observe(
                viewLifecycleOwner,
                SubscriptionDialogObserver(this@VideoStudioScreen)
            )
        }
    }

    override fun onPause() {
        // The backend is told of the pause before super.onPause, and only when no save is running.
        mtmvRenderer?.takeIf { !studioStateHolder.isSaving }?.onUpdated(this)
        super.onPause()

        studioStateHolder.pause()

        // Example: pausing mid-save cancels the save and sets exportPending; on the next onResume,
        // with isSaving false, the export starts again.
        if (studioStateHolder.isSaving) {
            studioStateHolder.cancelSave()
            exportPending = true
        }

        // When the screen is leaving for good, a pending export is dropped, the listeners and the
        // holder are torn down, and the editor tab fragments are removed at once with commitNow.
        if (isRemoving) {
            exportPending = false

            studioStateHolder.editorListenerWrapper.onBackPressedListeners.clear()
            studioStateHolder.editorListenerWrapper.garsaRioListeners.clear()
            studioStateHolder.destroy()

            val tags = EditorTab.allTabs.map { it.tag }
            childFragmentManager.fragments
                .filter { tags.contains(it.tag) }
                .forEach { childFragmentManager.beginTransaction().remove(it).commitNow() }
        }
    }

    override fun onResume() {
        mtmvRenderer?.also {
            requireActivity()
            it.onResumed(this)
            it.onDetached(this)
        }
        super.onResume()
        if (exportPending && !studioStateHolder.isSaving) {
            studioStateHolder.export(this)
        }

        // Cleared whether or not an export ran, so one interrupted save leads to at most one
        // restart.
        exportPending = false

        lifecycleScope.launch {
            // first() suspends until the flow gives a value; a true result is reset before
            // exporting so it is acted on once.
            if (subscriptionStateHolder.shareToExportResult.first()) {
                subscriptionStateHolder.resetShareToExportResult()
                subscriptionStateHolder.setRecommendDialogVisibility(false)
                studioStateHolder.export(this@VideoStudioScreen)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        studioStateHolder.checkEffectStartTime(false)
        studioStateHolder.unselectEffect()

        val tags = EditorTab.allTabs.map { it.tag }
        // commitNowAllowingStateLoss is used here because the view can be destroyed after state is
        // saved, where a plain commit would throw.
        childFragmentManager.fragments
            .filter { tags.contains(it.tag) }
            .forEach { childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
    }

    override fun onDetach() {
        // onDestroy, which comes before onDetach, also calls onAttached, so the backend gets it in
        // both callbacks before the reference is dropped here.
        mtmvRenderer?.onAttached(this)
        mtmvRenderer = null
        super.onDetach()
    }

    override fun onDestroy() {
        mtmvRenderer?.onAttached(this)
        super.onDestroy()
    }

    override fun bindBackend(callback: ViewCallback<*>?) {
        mtmvRenderer = callback as? EditorListener
    }

    companion object VideoStudioRoute : ScreenRoute<VideoStudioScreen>(
        path = "video_studio"
    ) {
        override fun NavArgBuilder.configure() {
            argument("task_id", ArgType.STRING, false, null)
        }
    }
}
