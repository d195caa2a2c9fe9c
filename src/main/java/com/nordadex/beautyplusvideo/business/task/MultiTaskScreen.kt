/*
 * Shows the task list, filtered by an optional task type, and routes each row's button by state:
 * finished tasks are exported, failed tasks are retried, and any other task is queued for
 * cancellation behind a confirm dialog. Export passes through a subscription gate. When the gate
 * is closed, the first attempt stores the item in pendingSaveItem and opens a share-to-export
 * dialog, which leads on to a recommend-to-friends dialog. Once isShareToExportDialogShowed is
 * true, later attempts open the subscription dialog instead. On resume, a true shareToExportResult
 * is reset and the stored item is exported, which completes the save that sharing interrupted.
 */
package com.nordadex.beautyplusvideo.business.task

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.enhance.video.startVideoEnhanceScreen
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog
import com.nordadex.beautyplusvideo.dialog.DrawableAlertDialogView
import com.nordadex.beautyplusvideo.dialog.RecommendToFriendsDialogContent
import com.nordadex.beautyplusvideo.dialog.showShareToExportDialog
import com.nordadex.beautyplusvideo.multitasking.MultiTaskState
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import com.nordadex.beautyplusvideo.utils.XToast
import navargs.ArgType
import navargs.NavArgBuilder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MultiTaskScreen : BasicScreen() {

    /**
     * Holds the task list state, the filter, export, retry, cancel and the delete-dialog flag; it
     * is obtained through Koin's viewModel delegate.
     */
    private val taskStateHolder by viewModel<MultiTaskStateHolder>()

    /**
     * Supplies subscriber status, the region checks, the share platforms and the visibility flags
     * for the share-to-export and recommend dialogs.
     */
    private val subscriptionStateHolder by viewModel<SubscriptionStateHolder>()

    // Enum names are matched case-insensitively; an unknown or missing name yields null
    private val taskType by lazy {
        // requireArguments throws if the screen has no argument bundle; a bundle without the key
        // gives null, and that null is passed on as the filter.
        val taskTypeString: String? = requireArguments().getString("task_type")
        taskTypeString?.let { value ->
            MultiTaskType::class.java.enumConstants?.firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lazy taskType is first read here, so the filter is set once the view exists; for
        // example a stored "enhance" matches MultiTaskType.ENHANCE because case is ignored.
        taskStateHolder.filterTaskType(taskType)
    }

    override fun onCreateView(): @Composable () -> Unit = {
        val isSubscriber by subscriptionStateHolder.isSubscriber.collectAsState()
        val isShareToExportDialogShowed by subscriptionStateHolder.isShareToExportDialogShowed.collectAsState()
        val shareToExportResult by subscriptionStateHolder.shareToExportResult.collectAsState()

        val shareToExportDialogVisible by subscriptionStateHolder.shareToExportDialogVisible.collectAsState()
        val showRecommendDialog by subscriptionStateHolder.recommendDialogVisible.collectAsState()

        // Only India and Russia gate export behind a real subscription
        val realSubscription = if (subscriptionStateHolder.isIndia() || subscriptionStateHolder.isRussia()) {
            // Inside those two regions the collected subscriber flag decides, and the screen
            // recomposes when it changes.
            isSubscriber
        } else {
            true
        }

        val showTaskDeleteDialog = taskStateHolder.showTaskDeleteDialog.collectAsState()

        MultiTaskView(
            stateHolder = taskStateHolder,
            onClose = {
                navController.navigateUp()
            },
            onButtonClick = { taskItem ->
                if (taskItem.state == MultiTaskState.SUCCESS) {
                    // Either a subscription or a completed share unlocks export; both values are
                    // collected state, so each recomposition sees their latest values.
                    if (realSubscription || shareToExportResult) {
                        taskStateHolder.export(taskItem, this@MultiTaskScreen) {
                            // Analytics is recorded on every export callback, whether it succeeded
                            // or not; the saved toast appears only on success.
                            taskStateHolder.analyticsVideoCreate(taskItem)
                            if (it) {
                                XToast.show(
                                    requireContext(),
                                    resources.getString(R.string.copy_cover_saved_toast),
                                    Gravity.CENTER,
                                    0,
                                    null
                                )
                            }
                        }
                    } else {
                        // The share-to-export offer is used only while it has not been shown;
                        // after that, the subscription dialog opens with this task's id attached.
                        if (isShareToExportDialogShowed) {
                            navController.showSubscriptionDialog(
                                lifecycleScope,
                                SubAnalyticsSource.NONE,
                                materialId = null,
                                taskId = taskItem.taskId
                            ) {}
                        } else {
                            // The item must be stored before the dialog opens, because onResume
                            // later exports whatever pendingSaveItem holds.
                            taskStateHolder.pendingSaveItem = taskItem
                            subscriptionStateHolder.setShareToExportDialogVisibility(true)
                        }
                    }
                } else if (taskItem.state == MultiTaskState.FAILED) {
                    // FAILED rows are retried by id rather than deleted.
                    taskStateHolder.retryTask(taskItem.taskId)
                } else {
                    // Any state other than SUCCESS or FAILED reaches this branch; the id is cached
                    // first, so confirming the dialog cancels exactly this task.
                    taskStateHolder.cacheDeleteIds(arrayListOf(taskItem.taskId))
                    taskStateHolder.showTaskDeleteDialog.value = true
                }
            },
            onItemClick = { taskItem ->
                if (taskItem.taskType == MultiTaskType.ENHANCE) {
                    // Only finished ENHANCE tasks open the enhance screen; taps on other types or
                    // states do nothing.
                    if (taskItem.state == MultiTaskState.SUCCESS) {
                        taskStateHolder.setRelevantEnhanceType(taskItem)
                        navController.startVideoEnhanceScreen(taskItem.taskId, taskItem)
                    }
                }
            },
            realSubscription
        )

        if (showTaskDeleteDialog.value) {
            // Both buttons hide the dialog, but only confirm cancels the cached ids.
            DrawableAlertDialogView(
                imageRes = R.drawable.ic_task_delete,
                text = stringResource(id = R.string.copy_tasks_cancel_popup),
                confirmBtnText = stringResource(id = R.string.copy_confirm),
                cancelBtnText = stringResource(id = R.string.copy_back),
                onConfirmClick = {
                    taskStateHolder.cancelSelectedTasks()
                    taskStateHolder.showTaskDeleteDialog.value = false
                },
                onCancelClick = {
                    taskStateHolder.showTaskDeleteDialog.value = false
                },
            )
        }

        if (shareToExportDialogVisible) {
            // Tapping share hides this dialog and shows the recommend dialog, so the two dialogs
            // run one after the other.
            showShareToExportDialog(onShareClick = {
                subscriptionStateHolder.setShareToExportDialogVisibility(false)
                subscriptionStateHolder.setRecommendDialogVisibility(true)
            }, onDismiss = {
                subscriptionStateHolder.setShareToExportDialogVisibility(false)
            })
        }

        if (showRecommendDialog) {
            // A non-null message returned by shareRecommendTo is shown as a long toast; a null
            // return shows nothing.
            RecommendToFriendsDialogContent(
                platforms = subscriptionStateHolder.sharePlatforms,
                onShareClick = {
                    subscriptionStateHolder.shareRecommendTo(
                        requireActivity(),
                        it
                    )?.let { message ->
                        Toast.makeText(requireActivity(), message, Toast.LENGTH_LONG).show()
                    }
                },
                onDismiss = {
                    subscriptionStateHolder.setRecommendDialogVisibility(false)
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // first() reads the current value once. The result is reset before exporting, so a
            // later resume will not export the same item again unless a new share sets the result.
            if (subscriptionStateHolder.shareToExportResult.first()) {
                subscriptionStateHolder.resetShareToExportResult()
                subscriptionStateHolder.setRecommendDialogVisibility(false)
                val taskItem = taskStateHolder.pendingSaveItem
                taskItem?.let {
                    taskStateHolder.export(taskItem, this@MultiTaskScreen) { success ->
                        taskStateHolder.analyticsVideoCreate(taskItem)
                        if (success) {
                            XToast.show(
                                requireContext(),
                                resources.getString(R.string.copy_cover_saved_toast),
                                Gravity.CENTER,
                                0,
                                null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Defines the route "multi_task" with a single argument, task_type, which is nullable.
     */
    companion object : ScreenRoute<MultiTaskScreen>(
        "multi_task"
    ) {
        override fun NavArgBuilder.configure() {
            // Optional task type argument, stored in the bundle as the enum's name
            argument("task_type", object : ArgType<MultiTaskType?>() {
                // Parsing a route string is strict: a name that matches no constant throws
                // IllegalArgumentException, whereas the screen's lazy read returns null for an
                // unknown name.
                override fun parse(value: String): MultiTaskType {
                    return MultiTaskType::class.java.enumConstants!!
                        .firstOrNull { it.name.equals(value, ignoreCase = true) }
                        ?: throw IllegalArgumentException(
                            "Enum value $value not found for type ${MultiTaskType::class.java.name}."
                        )
                }

                override fun get(bundle: Bundle, key: String): MultiTaskType? {
                    // A missing key maps to null; a present name is matched against the constants
                    // without regard to case.
                    val value: String = bundle.getString(key) ?: return null
                    return MultiTaskType::class.java.enumConstants!!
                        .first { it.name.equals(value, ignoreCase = true) }
                }

                override fun put(bundle: Bundle, key: String, value: MultiTaskType?) {
                    // A null value is written as a null string, and get reads that back as null.
                    bundle.putString(key, value?.name)
                }
            }, true, null)
        }
    }
}
