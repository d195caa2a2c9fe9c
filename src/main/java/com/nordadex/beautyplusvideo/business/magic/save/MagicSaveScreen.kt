/*
 * Shows the images produced by an AI magic edit and lets the user pick one, then save or share it,
 * with saving locked unless the user subscribes or shares to unlock. MagicSaveStateHolder supplies
 * the image list, the selection and the AI generation state, and SubscriptionStateHolder supplies
 * subscriber status, the share result and dialog visibility flags. The composable collects both
 * holders and picks which dialogs to draw from their flags. Click handlers set isShareToExport and
 * flip those flags, and onResume checks the share result to finish a pending export. Two
 * navigation arguments carry the analytics source enum name and an edit function string.
 */
package com.nordadex.beautyplusvideo.business.magic.save

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.home.startHomeScreen
import com.nordadex.beautyplusvideo.business.magic.dialog.MagicAiLoadingDialogView
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog
import com.nordadex.beautyplusvideo.dialog.AlertDialog
import com.nordadex.beautyplusvideo.dialog.AlertDialogStyle
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialogContent
import com.nordadex.beautyplusvideo.dialog.showShareToExportDialog
import com.nordadex.beautyplusvideo.dialog.showShareToUnlockDialog
import navargs.ArgType
import navargs.NavArgBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MagicSaveScreen : BasicScreen() {
    companion object Route : ScreenRoute<MagicSaveScreen>("magic_save") {
        /**
         * Stores the enum in a Bundle as its name string; parse throws IllegalArgumentException
         * for an unknown name, while get returns null only when the key is absent.
         */
        class SubAnalyticsSourceConverter : ArgType<SubAnalyticsSource?>() {

            override fun parse(value: String): SubAnalyticsSource {
                return SubAnalyticsSource.values().find { it.name == value }
                    ?: throw IllegalArgumentException(
                        "Enum value $value not found for type ${SubAnalyticsSource::class.java.name}."
                    )
            }

            override fun get(bundle: Bundle, key: String): SubAnalyticsSource? {
                val value = bundle.getString(key) ?: return null
                // first throws NoSuchElementException when the stored name matches no constant, so
                // a missing key and a bad name behave differently here.
                return SubAnalyticsSource.values().first { it.name == value }
            }

            override fun put(bundle: Bundle, key: String, value: SubAnalyticsSource?) {
                // A null value stores a null string, which get reads back as null.
                bundle.putString(key, value?.name)
            }
        }

        override fun NavArgBuilder.configure() {
            // subSource and editFuncValue read these arguments back by the same key strings, so
            // the keys must be changed together.
            arg("analyticsSubSource", SubAnalyticsSourceConverter(), false, null)
            arg("analyticsKeyEditFuncValue", ArgType.StringType, false, null)
        }
    }

    /**
     * Both holders come from Koin's fragment viewModel delegate and are created on first access.
     */
    private val stateHolder: MagicSaveStateHolder by viewModel()
    private val subscriptionStateHolder: SubscriptionStateHolder by viewModel()
    /**
     * Resolved lazily on first use; unlike the converter's get, a missing or unknown name here
     * throws IllegalStateException instead of yielding null.
     */
    private val subSource: SubAnalyticsSource by lazy {
        val name = requireArguments().get("analyticsSubSource") as? String
            ?: throw IllegalStateException("Required enum name must not be null.")
        SubAnalyticsSource::class.java.enumConstants?.firstOrNull { it.name == name }
            ?: throw IllegalStateException(
                "Enum name $name not found for type ${SubAnalyticsSource::class.java}."
            )
    }
    /**
     * A missing argument becomes an empty string instead of failing.
     */
    private val editFuncValue: String by lazy { requireArguments().getString("analyticsKeyEditFuncValue").orEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called from onCreate rather than onViewCreated, so it runs once per fragment instance,
        // not once per recreated view.
        stateHolder.collectResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection stops with the view; each SUCCESS emission
        // resets the share-to-export result that isLocked and onResume both read.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            stateHolder.aiGenerateState.collect {
                if (it == MagicSaveStateHolder.AiGenerateState.SUCCESS) {
                    subscriptionStateHolder.resetShareToExportResult()
                }
            }
        }

    }

    override fun onCreateView(): @Composable () -> Unit = {
        val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
        val list by stateHolder.imageStateList.collectAsState()
        val selectedIndex by stateHolder.selectedIndex.collectAsState()
        val isShareToExportDialogShowed by subscriptionStateHolder.isShareToExportDialogShowed.collectAsState()
        val shareToExportResult by subscriptionStateHolder.shareToExportResult.collectAsState()
        val isShareToExportDialogVisible by subscriptionStateHolder.shareToExportDialogVisible.collectAsState()
        val isRecommendDialogVisible by subscriptionStateHolder.recommendDialogVisible.collectAsState()
        // Saving stays locked until the user subscribes or has shared to unlock the export
        val isLocked = !isSubscriber && !shareToExportResult


        MagicSaveScreenContent(
            ::onClickBack,
            ::onClickCancel,
            { onClickSave(isLocked, selectedIndex, isShareToExportDialogShowed) },
            ::onClickReplay,
            { onClickShare(isShareToExportDialogShowed) },
            list,
            subSource,
            selectedIndex,
            onItemClick = stateHolder::clickItem,
            isLocked = isLocked
        )


        val shouldShowDialog by remember { stateHolder.aiGenerateState.map { it != MagicSaveStateHolder.AiGenerateState.IDLE && it != MagicSaveStateHolder.AiGenerateState.SUCCESS }.stateIn(viewLifecycleOwner.lifecycleScope, SharingStarted.WhileSubscribed(), false) }.collectAsState()

        if (shouldShowDialog) {
            // The mapped flow is remembered so stateIn runs once per composition, and
            // WhileSubscribed stops the upstream when nothing collects it; this dialog shows for
            // every state except IDLE and SUCCESS.
            MagicAiLoadingDialogView(onCancelButtonClick = { stateHolder.cancelAiLoading() },)
        }

        val shouldShowErrorDialog by remember { stateHolder.aiGenerateState.map { it == MagicSaveStateHolder.AiGenerateState.FAILURE }.stateIn(viewLifecycleOwner.lifecycleScope, SharingStarted.WhileSubscribed(), false) }.collectAsState()

        if (shouldShowErrorDialog) {
            // Retry calls the same retry used by the replay button, and Back calls cancelAiLoading
            // like the loading dialog's cancel button.
            AlertDialog(
                title = R.string.copy_ai_generate_failed_title,
                content = R.string.copy_ai_generate_failed_messsage,
                positive = R.string.copy_retry,
                negative = R.string.copy_back,
                onPositive = {
                    stateHolder.retry()
                },
                onNegative = {
                    stateHolder.cancelAiLoading()
                },
                style = AlertDialogStyle.VERTICAL,
            )
        }

        if (isShareToExportDialogVisible) {
            // isShareToExport is set just before the dialog opens, true from onClickSave and false
            // from onClickShare, and only picks the dialog variant; both variants hide themselves
            // and open the recommend dialog on share.
            if (stateHolder.isShareToExport) {
                showShareToExportDialog(
                    onShareClick = {
                        subscriptionStateHolder.setShareToExportDialogVisibility(false)
                        subscriptionStateHolder.setRecommendDialogVisibility(true)
                    },
                    onDismiss = {
                        subscriptionStateHolder.setShareToExportDialogVisibility(false)
                    }
                )
            } else {
                showShareToUnlockDialog(
                    onShareClick = {
                        subscriptionStateHolder.setShareToExportDialogVisibility(false)
                        subscriptionStateHolder.setRecommendDialogVisibility(true)
                    },
                    onDismiss = {
                        subscriptionStateHolder.setShareToExportDialogVisibility(false)
                    }
                )
            }
        }

        if (isRecommendDialogVisible) {
            // shareRecommendTo returns a message only on failure, which is shown as a long toast;
            // a null return shows nothing.
            RecommendToFriendsDialogContent(
                values = subscriptionStateHolder.sharePlatforms,
                onPlatformClick = {
                    subscriptionStateHolder.shareRecommendTo(requireActivity(), it)?.let { errorMessage ->
                        Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_LONG).show()
                    }
                },
                onDismiss = { subscriptionStateHolder.setRecommendDialogVisibility(false) },
            )
        }

    }

    /**
     * Runs each time the screen resumes, for example on return from a share target; first() reads
     * the current share result once. If it is true, the recommend dialog closes, and the image is
     * saved only when the share began from Save.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            if (subscriptionStateHolder.shareToExportResult.first()) {
                subscriptionStateHolder.setRecommendDialogVisibility(false)
                if (stateHolder.isShareToExport) {
                    stateHolder.save(editFuncValue) {
                        Toast.makeText(
                            requireContext(),
                            R.string.copy_cover_saved_toast,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    private fun onClickBack() {
        navController.navigateUp()
    }

    /**
     * Case example: locked with AI_REPLACE and selectedIndex 0 saves directly with the extra true
     * flag. Locked otherwise, the subscription dialog opens if the share dialog was already shown,
     * else the share dialog opens in export mode. Unlocked always saves.
     */
    private fun onClickSave(isLocked: Boolean, selectedIndex: Int, isShareToExportDialogShowed: Boolean) {
        if (isLocked) {
            if (subSource == SubAnalyticsSource.AI_REPLACE && selectedIndex == 0) {
                stateHolder.save(editFuncValue, true) {
                    Toast.makeText(
                        requireContext(),
                        R.string.copy_cover_saved_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (isShareToExportDialogShowed) {
                showSubscriptionDialog()
            } else {
                stateHolder.isShareToExport = true
                subscriptionStateHolder.setShareToExportDialogVisibility(true)
            }
        } else {
            stateHolder.save(editFuncValue) {
                Toast.makeText(
                    requireContext(),
                    R.string.copy_cover_saved_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun onClickCancel() {
        // Leaves this screen for home rather than stepping back like onClickBack.
        navController.startHomeScreen(false)
    }

    private fun onClickReplay() {
        // Replay reuses the same retry path as the failure dialog's Retry button.
        stateHolder.retry()
    }

    /**
     * Mirrors the locked branch of onClickSave but opens the share dialog in unlock mode, so a
     * later onResume with a positive share result will not save automatically.
     */
    private fun onClickShare(isShareToExportDialogShowed: Boolean) {
        if (isShareToExportDialogShowed) {
            showSubscriptionDialog()
        } else {
            stateHolder.isShareToExport = false
            subscriptionStateHolder.setShareToExportDialogVisibility(true)
        }
    }

    /**
     * Passes the fragment's lifecycleScope, the parsed subSource and taskId; the trailing callback
     * does nothing.
     */
    private fun showSubscriptionDialog() {
        navController.showSubscriptionDialog(
            lifecycleScope,
            subSource,
            taskId = taskId
        ) {}
    }
}
