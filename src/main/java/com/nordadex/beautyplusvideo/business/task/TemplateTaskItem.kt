// Kept listed: the first commit's body of TaskItem, which is about another model (a template-export
// task group: taskGroup.taskGroup, Status, AppFeatureUtils, Spin, FontFamily.Contrast are in no file).
// MultiTaskViewKt.TaskItem now lays out MultiTaskUIData as its compiled form
// (MultiTaskViewTaskItemConstraintLayout2) does; this copy is moved here unchanged under another name.
package com.nordadex.beautyplusvideo.business.task

import androidx.compose.animation.core.RepeatMode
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
 * Lays out one 80dp-high task row from a MultiTaskUIData: a cover, the group's name, a
 * status-dependent action label and icon, and a status line under the name, with a VIP mark before
 * the cover for non-subscribers. Both callbacks receive the same taskGroup object that was passed
 * in; their defaults do nothing, and isSubscriber defaults to true, so the mark stays hidden
 * unless a caller passes false.
 */
@Composable
fun TemplateTaskItem(
    taskGroup: MultiTaskUIData,
    onButtonClick: (MultiTaskUIData) -> Unit = {},
    onItemClick: (MultiTaskUIData) -> Unit = {},
    isSubscriber: Boolean = true,
) {
    // A tap anywhere on the row calls onItemClick, and indication = null means the row shows no
    // press feedback. Taps on the clickable labels and icons inside are taken by their own
    // modifiers and go to onButtonClick instead.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(80.dp)
            .clickable(interactionSource = MutableInteractionSource(),
                indication = null,
                onClick = { onItemClick.invoke(taskGroup) })) {
        // Seven references. Only coverRef and taskTitleRef are bound in every case; lockRef
        // depends on isSubscriber, and btn2, btn3, progressBar and descriptionRef are bound only
        // inside the status branches below.
        val (taskTitleRef, btn2, btn3, progressBar, descriptionRef, coverRef, lockRef) = createRefs()
        // The lock is 20dp wide and spans from the parent's start to the cover's start. The cover
        // starts at lockRef's end, while the lock itself is only placed for non-subscribers.
        val lockConstraints: ConstrainScope.() -> Unit = {
            width = Dimension.value(20.dp)
            start.linkTo(parent.start)
            end.linkTo(coverRef.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
        // The 58dp cover sits between the lock and the title and is centred vertically in the 80dp
        // row, leaving 11dp above and below it; the progress bar hangs from its bottom edge.
        val coverConstraints: ConstrainScope.() -> Unit = {
            width = Dimension.value(58.dp)
            height = Dimension.value(58.dp)
            start.linkTo(lockRef.end)
            end.linkTo(taskTitleRef.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
        // fillToConstraints gives the title all the width between the cover's end and btn2's
        // start, so a wider action label narrows the title. With 25dp margins top and bottom in an
        // 80dp row, its band is 30dp tall.
        val taskTitleConstraints: ConstrainScope.() -> Unit = {
            width = Dimension.fillToConstraints
            start.linkTo(coverRef.end)
            end.linkTo(btn2.start)
            top.linkTo(parent.top, 25.dp)
            bottom.linkTo(parent.bottom, 25.dp)
        }
        // btn2 sits 10dp before btn3, so the horizontal chain runs lock, cover, title, btn2, btn3,
        // and the action label moves with btn3's width.
        val btn2Constraints: ConstrainScope.() -> Unit = {
            end.linkTo(btn3.start, 10.dp)
            top.linkTo(parent.top, 25.dp)
            bottom.linkTo(parent.bottom, 25.dp)
        }
        // The rightmost element, 16dp from the row's end, centred in the same 30dp band as the
        // title and btn2.
        val btn3Constraints: ConstrainScope.() -> Unit = {
            end.linkTo(parent.end, 16.dp)
            top.linkTo(parent.top, 25.dp)
            bottom.linkTo(parent.bottom, 25.dp)
        }
        // The bar takes the cover's 58dp width and is 4dp high, starting right at the cover's
        // bottom; since the cover ends 11dp above the row's bottom, the bar stays inside the row.
        val progressBarConstraints: ConstrainScope.() -> Unit = {
            height = Dimension.value(4.dp)
            width = Dimension.value(58.dp)
            start.linkTo(coverRef.start)
            end.linkTo(coverRef.end)
            top.linkTo(coverRef.bottom)
        }
        // The description starts where the title starts, ends at btn2 and sits directly below the
        // title; no width is set, so it wraps its content between those links.
        val descriptionConstraints: ConstrainScope.() -> Unit = {
            start.linkTo(taskTitleRef.start)
            end.linkTo(btn2.start)
            top.linkTo(taskTitleRef.bottom)
        }
        // Whatever getDrawableId returns for the group's coverTemplate is used as a drawable
        // resource id. Crop with an 8dp rounded clip fills the 58dp square without letterboxing.
        Image(
            painter = painterResource(getDrawableId(taskGroup.taskGroup.coverTemplate)),
            contentDescription = "cover",
            modifier = Modifier
                .constrainAs(coverRef, coverConstraints)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop,
        )
        // The padding comes after constrainAs, so the 16dp on each side lies inside the
        // constrained box and keeps the text off the cover and btn2; at most two lines are shown.
        Text(
            text = taskGroup.taskGroup.name,
            color = AppTheme.colors.textSecondary,
            fontSize = 14.sp,
            fontFamily = FontFamily.Contrast,
            textAlign = TextAlign.Start,
            maxLines = 2,
            modifier = Modifier
                .constrainAs(taskTitleRef, taskTitleConstraints)
                .padding(start = 16.dp, end = 16.dp),
        )

        // 订阅
        if (!isSubscriber) {
            // Only non-subscribers get the VIP glyph, and this is the only place lockRef is bound;
            // for subscribers the cover's start link points at a ref nothing is placed in.
            IconFont(text = stringResource(id = R.string.ic_subscriber_vip_s),
                color = AppTheme.colors.vipIcon,
                fontSize = 16.sp,
                modifier = Modifier
                    .constrainAs(lockRef, lockConstraints)
                    .wrapContentSize()
                    .padding(start = 16.dp))
        }

        // Read once per composition and reused by the PENDING, FAILED and FINISHED branches to
        // choose their action label.
        val isTemplate = taskGroup.taskGroup.isTemplate()

        // Each branch binds its own refs: PENDING and FAILED bind btn2, btn3 and descriptionRef;
        // RUNNING binds those plus progressBar when the progress check passes; PREPARED binds only
        // descriptionRef; FINISHED binds btn2 and btn3 but no description.
        when (taskGroup.status) {
            // Pending group: the same action pair as FAILED, with a waiting line under the title
            // in the secondary colour.
            Status.PENDING -> {
                // The repair label is picked only for a template group whose id the
                // AppFeatureUtils check returns false for; any other group, template or not, gets
                // the export-creation label.
                if (isTemplate && !AppFeatureUtils.checkTaskIsTemplateFix(
                        taskGroup.taskGroup.id)
                ) {
                    // A tap passes the whole row's data to onButtonClick, so the caller has to
                    // tell repair from export creation by reading that data, not by which label
                    // was tapped.
                    Text(
                        text = stringResource(id = R.string.copy_tasks_center_export_repair),
                        color = AppTheme.colors.primary,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .constrainAs(btn2, btn2Constraints)
                            .clickable {
                                onButtonClick.invoke(taskGroup)
                            }
                            .padding(start = 4.dp, end = 4.dp)
                    )
                } else {
                    // Same colour, size, slot and callback as the repair label; only the text
                    // differs between the two cases.
                    Text(
                        text = stringResource(id = R.string.copy_tasks_export_creation),
                        color = AppTheme.colors.primary,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .constrainAs(btn2, btn2Constraints)
                            .clickable {
                                onButtonClick.invoke(taskGroup)
                            }
                            .padding(start = 4.dp, end = 4.dp)
                    )
                }

                // The send glyph calls the same onButtonClick as btn2, so either target leads to
                // one action.
                IconFont(
                    text = stringResource(id = R.string.ic_ig_sent),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 16.sp,
                    modifier = Modifier
                        .constrainAs(btn3, btn3Constraints)
                        .clickable {
                            onButtonClick.invoke(taskGroup)
                        },
                )

                // Status line for a pending group, in the same secondary colour, size and two-line
                // limit as the other branches' descriptions.
                Text(
                    text = stringResource(id = R.string.ic_ig_waiting),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Contrast,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    modifier = Modifier
                        .constrainAs(descriptionRef, descriptionConstraints)
                        .padding(start = 16.dp, end = 16.dp),
                )
            }
            // Failed group: the action pair is built exactly as in PENDING; only the description
            // changes, to the failure text.
            Status.FAILED -> {
                // 导出失败且为未修复的模板任务，可展示修复
                if (isTemplate && !AppFeatureUtils.checkTaskIsTemplateFix(
                        taskGroup.taskGroup.id)
                ) {
                    Text(
                        text = stringResource(id = R.string.copy_tasks_center_export_repair),
                        color = AppTheme.colors.primary,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .constrainAs(btn2, btn2Constraints)
                            .clickable {
                                onButtonClick.invoke(taskGroup)
                            }
                            .padding(start = 4.dp, end = 4.dp)
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.copy_tasks_export_creation),
                        color = AppTheme.colors.primary,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .constrainAs(btn2, btn2Constraints)
                            .clickable {
                                onButtonClick.invoke(taskGroup)
                            }
                            .padding(start = 4.dp, end = 4.dp)
                    )
                }

                // Same send glyph and callback as in PENDING.
                IconFont(
                    text = stringResource(id = R.string.ic_ig_sent),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 16.sp,
                    modifier = Modifier
                        .constrainAs(btn3, btn3Constraints)
                        .clickable {
                            onButtonClick.invoke(taskGroup)
                        },
                )

                // Drawn in AppTheme.colors.error, the only description in this row that uses that
                // colour.
                Text(
                    text = stringResource(id = R.string.copy_tasks_fail),
                    color = AppTheme.colors.error,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Contrast,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    modifier = Modifier
                        .constrainAs(descriptionRef, descriptionConstraints)
                        .padding(start = 16.dp, end = 16.dp),
                )
            }
            // Running group: a progress bar, an export label, a loader in the btn3 slot and a
            // score line.
            Status.RUNNING -> {
                // Both -1 and 100 hide the bar; for example progress 45 draws 45 / 100f = 0.45 of
                // the track, while 0 still draws an empty track.
                if (taskGroup.progress != -1 && taskGroup.progress != 100) {
                    // fillMaxWidth fills the 58dp width set by the constraints, not the row's
                    // width.
                    LinearProgressIndicator(
                        progress = taskGroup.progress / 100f,
                        modifier = Modifier
                            .constrainAs(progressBar, progressBarConstraints)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp)),
                        color = AppTheme.colors.primary,
                        trackColor = AppTheme.colors.progressTrack,
                    )
                }

                // Takes the btn2 slot like the other branches' action labels, in the primary
                // colour.
                Text(
                    text = stringResource(id = R.string.copy_tasks_export),
                    color = AppTheme.colors.primary,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .constrainAs(btn2, btn2Constraints)
                        .clickable {
                        }
                        .padding(start = 4.dp, end = 4.dp)
                )

                // Takes the btn3 slot, so the loader replaces the send glyph while the task runs;
                // a tap on it still reaches onButtonClick.
                Spin(
                    painter = painterResource(id = R.drawable.ic_loading_play),
                    modifier = Modifier
                        .constrainAs(btn3, btn3Constraints)
                        .clickable {
                            onButtonClick.invoke(taskGroup)
                        },
                    rotationEnabled = true,
                    repeatMode = RepeatMode.Restart
                )

                // Score line in the secondary colour below the title.
                Text(
                    text = stringResource(id = R.string.copy_tasks_score),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Contrast,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    modifier = Modifier
                        .constrainAs(descriptionRef, descriptionConstraints)
                        .padding(start = 16.dp, end = 16.dp),
                )
            }
            // Prepared group: no action label, icon or progress bar, only a status line, so taps
            // here reach only onItemClick through the row.
            Status.PREPARED -> {
                Text(
                    text = stringResource(id = R.string.copy_tasks_prepared),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Contrast,
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    modifier = Modifier
                        .constrainAs(descriptionRef, descriptionConstraints)
                        .padding(start = 16.dp, end = 16.dp),
                )
            }
            // Finished group: only the actions change, and no description is bound, so the title
            // has nothing under it.
            Status.FINISHED -> {
                // 导出成功且为模板任务，可展示查看结果
                if (isTemplate && !AppFeatureUtils.checkTaskIsTemplateFix(
                        taskGroup.taskGroup.id)
                ) {
                    // View-result label, chosen under the same template-and-check condition that
                    // picks the repair label in PENDING and FAILED.
                    Text(
                        text = stringResource(id = R.string.copy_tasks_center_export_view_result),
                        color = AppTheme.colors.primary,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .constrainAs(btn2, btn2Constraints)
                            .clickable {
                                onButtonClick.invoke(taskGroup)
                            }
                            .padding(start = 4.dp, end = 4.dp)
                    )
                    // Finished-task glyph in the primary colour with no clickable modifier, so in
                    // this case only the label calls onButtonClick.
                    IconFont(
                        text = stringResource(id = R.string.ic_copy_task_finished),
                        color = AppTheme.colors.primary,
                        fontSize = 16.sp,
                        modifier = Modifier.constrainAs(btn3, btn3Constraints),
                    )
                } else {
                    // Any other finished group falls back to the same export-creation label and
                    // send glyph as a pending one.
                    Text(
                        text = stringResource(id = R.string.copy_tasks_export_creation),
                        color = AppTheme.colors.primary,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .constrainAs(btn2, btn2Constraints)
                            .clickable {
                                onButtonClick.invoke(taskGroup)
                            }
                            .padding(start = 4.dp, end = 4.dp)
                    )

                    IconFont(
                        text = stringResource(id = R.string.ic_ig_sent),
                        color = AppTheme.colors.textSecondary,
                        fontSize = 16.sp,
                        modifier = Modifier
                            .constrainAs(btn3, btn3Constraints)
                            .clickable {
                                onButtonClick.invoke(taskGroup)
                            },
                    )
                }
            }
        }
    }
}

