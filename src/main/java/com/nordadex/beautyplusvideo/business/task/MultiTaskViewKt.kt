/*
 * Builds the multitask screen in Compose. MultiTaskView reads the tips flag and the task list from
 * MultiTaskStateHolder as state. It shows a placeholder when the list is empty, an optional tips
 * banner, and a lazy list built by TaskListScope. TaskItem draws one task: a thumbnail whose
 * overlays depend on MultiTaskState, a title with size and resolution, and an action button whose
 * label and style depend on the state and on isSubscriber. Clicks are never handled here; they go
 * back through the onButtonClick and onItemClick lambdas, which receive the item's
 * MultiTaskUIData.
 */
package com.nordadex.beautyplusvideo.business.task

import android.net.Uri
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.StyledText
import com.nordadex.androidx.ui.compose.text.StyledTextRes
import com.nordadex.beautyplusvideo.composable.formatTime
import com.nordadex.beautyplusvideo.multitasking.MultiTaskState
import com.nordadex.beautyplusvideo.utils.convertBytes
import java.io.File
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.nordadex.androidx.ui.compose.icon.IconFont
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBar
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.multitasking.MultiTaskUIData
import com.nordadex.beautyplusvideo.style.AppTheme

import org.koin.androidx.compose.koinViewModel

/**
 * One task row: the thumbnail (state overlay), the title with the file's size and resolution, and
 * the action button; laid out as the compiled row (MultiTaskViewTaskItemConstraintLayout2) does.
 * A tap on the button goes to onButtonClick, a tap on the row to onItemClick.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun TaskItem(
    taskGroup: MultiTaskUIData,
    onButtonClick: (MultiTaskUIData) -> Unit = {},
    onItemClick: (MultiTaskUIData) -> Unit = {},
    isSubscriber: Boolean = true,
) {
    val data = taskGroup
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(12.dp)
            .clickable(interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = { onItemClick.invoke(data) })) {
        // The references are refA for the thumbnail, refB for the text column and refC for the
        // button; refB is anchored to both of the others.
        val (refA, refB, refC) = createRefs()
        Box(modifier = Modifier.size(64.dp)
            .clip(RoundedCornerShape(size = 8.dp))
            .constrainAs(ref = refA) {}) {
            GlideImage(
                model = Uri.fromFile(File(data.downloadPath ?: data.sourcePath ?: "")),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().alpha(if (data.state == MultiTaskState.FAILED) 0.4f else 1.0f),
                contentScale = ContentScale.Crop,
            )
            // Only video items get a duration badge in the bottom-end corner, formatted by
            // formatTime from data.duration.
            if (data.mediaType == MediaType.VIDEO) {
                StyledText(text = formatTime(data.duration, false),
                    modifier = Modifier.padding(all = 4.dp).align(alignment = Alignment.BottomEnd),
                    color = AppTheme.colors.overlayContent,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold)
            }
            // The half-transparent scrim covers every state except SUCCESS and FAILED, so waiting
            // and running tasks look inactive behind their indicator.
            if (data.state != MultiTaskState.SUCCESS && data.state != MultiTaskState.FAILED) {
                Box(modifier = Modifier.fillMaxSize().background(color = AppTheme.colors.scrim.copy(alpha = 0.5f)))
            }
            if (data.state == MultiTaskState.PROGRESSING) {
                // progress is on a 0 to 100 scale and the indicator takes 0 to 1, so a value of 45
                // gives 45 / 100f = 0.45, just under half a circle.
                CircularProgressIndicator(progress = { data.progress / 100f },
                    modifier = Modifier.size(size = 24.dp).align(alignment = Alignment.Center),
                    color = AppTheme.colors.overlayContent,
                    strokeWidth = 2.dp,
                    trackColor = AppTheme.colors.scrim.copy(alpha = 0.5f),
                    strokeCap = StrokeCap.Round)
            } else if (data.state == MultiTaskState.WAITING) {
                // A waiting task shows a centred icon in place of the progress ring; other states
                // draw nothing here beyond the scrim rule above.
                IconFontRes(resId = R.string.ic_tasks_waiting,
                    modifier = Modifier.align(alignment = Alignment.Center),
                    tint = AppTheme.colors.overlayContent,
                    fontSize = 24.sp)
            }
        }
        // The button is pinned to the row's end and centred vertically. Its own clickable takes
        // the tap, so a press on the button reaches onButtonClick and not the row's onItemClick.
        Box(modifier = Modifier.constrainAs(ref = refC) {
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        }.clickable { onButtonClick.invoke(data) },
            contentAlignment = Alignment.Center) {
            // Only a successful task seen by a non-subscriber gets the gradient button with the
            // lock icon. A subscriber with a successful task falls through to the plain save
            // button below.
            if (data.state == MultiTaskState.SUCCESS && !isSubscriber) {
                Row(modifier = Modifier.clip(RoundedCornerShape(size = 8.dp))
                    .background(brush = Brush.horizontalGradient(colors = AppTheme.colors.buttonGradient))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                    Image(painter = painterResource(R.drawable.ic_subsciber_lock),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp))
                    Spacer(modifier = Modifier.width(2.dp))
                    StyledTextRes(resId = R.string.copy_save,
                        color = AppTheme.colors.overlayContent,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold)
                }
            } else {
                Box(modifier = Modifier.clip(RoundedCornerShape(size = 8.dp))
                    .background(color = AppTheme.colors.buttonBackground)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center) {
                    // The label follows the state: SUCCESS gives save, FAILED gives retry, and any
                    // other state, such as WAITING or PROGRESSING, gives cancel.
                    StyledTextRes(resId = when (data.state) {
                        MultiTaskState.SUCCESS -> R.string.copy_save
                        MultiTaskState.FAILED -> R.string.copy_retry
                        else -> R.string.copy_cancel
                    },
                        color = AppTheme.colors.buttonText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold)
                }
            }
        }
        // The column sits 12dp after the thumbnail and stretches to the button's start edge. Its
        // top and bottom are tied to the 64dp thumbnail, so the text centres on it.
        Column(modifier = Modifier.constrainAs(ref = refB) {
            start.linkTo(anchor = refA.end, margin = 12.dp)
            top.linkTo(anchor = refA.top, margin = 0.dp)
            bottom.linkTo(anchor = refA.bottom, margin = 0.dp)
            end.linkTo(anchor = refC.start)
            // fillToConstraints makes the width equal the gap between the thumbnail and the
            // button. Long titles are then measured within that gap and do not run under the
            // button.
            width = Dimension.fillToConstraints
        }) {
            Row(horizontalArrangement = Arrangement.Center) {
                // A 16dp status icon with a 4dp gap comes before the title, but only for SUCCESS
                // or FAILED. Tasks in other states show the title alone.
                if (data.state == MultiTaskState.SUCCESS) {
                    Image(painter = painterResource(R.drawable.ic_task_success),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp))
                    Spacer(modifier = Modifier.size(4.dp))
                } else if (data.state == MultiTaskState.FAILED) {
                    Image(painter = painterResource(R.drawable.ic_task_failed),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp))
                    Spacer(modifier = Modifier.size(4.dp))
                }
                // The title comes from the string resource held by the task type, not from the
                // file.
                StyledTextRes(resId = data.taskType.title,
                    color = AppTheme.colors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold)
            }
            Spacer(modifier = Modifier.size(8.dp))
            Row(horizontalArrangement = Arrangement.Center) {
                // The file size is turned into readable text by convertBytes; a thin 1x10dp
                // divider separates it from the resolution.
                StyledText(text = data.fileSize.convertBytes(),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium)
                Spacer(modifier = Modifier.width(4.dp))
                Box(modifier = Modifier.width(1.dp).height(10.dp)
                    .clip(CircleShape)
                    .background(color = AppTheme.colors.divider))
                Spacer(modifier = Modifier.width(4.dp))
                // The resolution is printed as width x height, so a 1920 by 1080 file reads
                // 1920x1080.
                StyledText(text = "${data.width}x${data.height}",
                    color = AppTheme.colors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium)
            }
        }
    }
}

/**
 *
 * @param stateHolder 状态管理
 * @param onClose 关闭按钮
 * @param onButtonClick 按钮点击
 * @param onItemClick item点击中
 */
@Composable
fun MultiTaskView(
    stateHolder: MultiTaskStateHolder,
    onClose: () -> Unit = {},
    onButtonClick: (MultiTaskUIData) -> Unit = {},
    onItemClick: (MultiTaskUIData) -> Unit = {},
    isSubscriber: Boolean = true,
) {
    // Both values come from flows on the state holder. When either one changes, the screen
    // recomposes: the banner toggles and the list refreshes.
    val isShowTips by stateHolder.isShowTips.collectAsState()
    val dataList by stateHolder.taskGroupList.collectAsState()
    ScreenScaffold(topBar = {
        TopBar(title = R.string.copy_tasks_title,
            leadingContentType = TopBarContentType.ICON_BUTTON,
            leadingContent = R.string.ic_all_wrong,
            onLeadingContentClick = onClose,
            trailingContentColor = AppTheme.colors.background)
    }) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
        ) {
            // The placeholder is drawn under the Column below, not in place of it. With an empty
            // list the tips banner can still show above it, and the placeholder is centred in the
            // whole box without the scaffold padding.
            if (dataList.isEmpty()) {
                Column(modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 50.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painter = painterResource(R.drawable.ic_no_album),
                        modifier = Modifier
                            .width(160.dp)
                            .height(110.dp),
                        contentDescription = null,
                    )
                    Spacer(modifier = Modifier.size(24.dp))
                    Text(
                        R.string.copy_tasks_placeholder,
                        fontSize = 14.sp,
                        color = AppTheme.colors.textSecondary,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // Only this Column takes the scaffold's padding, which keeps the banner and the list
            // clear of the top bar.
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)) {
                // The banner shows only while isShowTips is true; the close icon at its end turns
                // the flag off.
                if (isShowTips) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.tipsBackground)
                        .padding(vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Spacer(modifier = Modifier.size(16.dp))
                        Text(
                            R.string.copy_tasks_description,
                            modifier = Modifier.weight(1f),
                            fontSize = 14.sp,
                            color = AppTheme.colors.tipsText,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 16.sp,
                        )
                        Spacer(modifier = Modifier.size(10.dp))
                        IconFont(
                            R.string.ic_ig_search_delete,
                            color = AppTheme.colors.primary,
                            fontSize = 16.sp,
                            modifier = Modifier.clickable {
                                // Setting the flag to false through the state holder updates the
                                // collected isShowTips. The next recomposition then drops the
                                // banner.
                                stateHolder.showTips(false)
                            })
                        Spacer(modifier = Modifier.size(16.dp))
                    }
                }
                // Items are 16dp apart, and the list is inset 16dp on each side and 8dp from the
                // banner or top bar.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp)
                        .padding(top = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    content = TaskListScope(rememberUpdatedState(dataList), onButtonClick, onItemClick, isSubscriber, 0),
                )
            }
        }
    }
}

@Preview
@Composable
fun MultiTaskView_Preview() {
    // Both state holders are obtained through Koin's koinViewModel, so this preview relies on Koin
    // being set up to provide them.
    val stateHolder: MultiTaskStateHolder = koinViewModel()
    val subscriptionStateHolder: SubscriptionStateHolder = koinViewModel()
    // Only isSubscriber's value is used later. The other collectAsState calls just subscribe to
    // their flows and their results are dropped.
    val isSubscriber = subscriptionStateHolder.isSubscriber.collectAsState()
    subscriptionStateHolder.isShareToExportDialogShowed.collectAsState()

    subscriptionStateHolder.shareToExportResult.collectAsState()

    subscriptionStateHolder.shareToExportDialogVisible.collectAsState()

    subscriptionStateHolder.recommendDialogVisible.collectAsState()
    //这里印度和俄罗斯单独处理一下
    val finalSubState = if (subscriptionStateHolder.isIndia() || subscriptionStateHolder.isRussia()) {
        isSubscriber.value
    } else {
        true
    }
    // The delete-dialog flag is collected, but its value is not used in this preview.
    stateHolder.showTaskDeleteDialog.collectAsState()

    // Every callback is a no-op here, so taps on rows, buttons or the close icon do nothing. The
    // tips close icon is the exception, since MultiTaskView wires it to the state holder directly.
    MultiTaskView(
        stateHolder = stateHolder,
        onClose = {},
        onButtonClick = {},
        onItemClick = {},
        isSubscriber = finalSubState
    )
}
