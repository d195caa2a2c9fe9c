/*
 * Draws one task row inside a ConstraintLayout: a thumbnail with state overlays, a column with
 * title and file details, and an action button whose look depends on the task state. The
 * constructor captures the constraint scope, the task data, the click callback and the subscriber
 * flag, and invoke emits the row when called with a Composer and a change bitmask. Each pass saves
 * the scope's helper hash, resets the scope, creates three refs, emits the children, then calls
 * onHelpersChanged if the hash moved. Every visual choice comes from data.state, data.mediaType
 * and isSubscriber.
 */
package com.nordadex.beautyplusvideo.business.task

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.StyledText
import com.nordadex.androidx.ui.compose.text.StyledTextRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.composable.formatTime
import com.nordadex.beautyplusvideo.multitasking.MultiTaskData
import com.nordadex.beautyplusvideo.multitasking.MultiTaskState
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.beautyplusvideo.utils.convertBytes
import java.io.File
import kotlin.jvm.internal.Lambda

class MultiTaskViewTaskItemConstraintLayout2(
    val scope: ConstraintLayoutScope,
    val changed: Int,
    val onHelpersChanged: () -> Unit,
    val data: MultiTaskData,
    val onButtonClick: (MultiTaskData) -> Unit,
    val isSubscriber: Boolean,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * GlideImage belongs to Glide's experimental Compose API, so the call needs this opt-in to
     * compile.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    override fun invoke(composer: Composer, i: Int) {
        // Kotlin evaluates this as ((i and 0xb) xor 0x2) != 0, so the row is emitted unless those
        // bits equal 0x2 and the composer is skipping; for example, i = 2 gives 2 xor 2 = 0, and
        // the row is then emitted only if skipping is off.
        if (i and 0x000b xor 0x0002 != 0 || !composer.skipping) {
            // The hash is read before reset so it can be compared with the value left after the
            // children have added their constraints.
            val previousHelpersHashCode = scope.helpersHashCode
            // Reset clears the scope's state from the previous pass, so createRefs below starts
            // fresh each time.
            scope.reset()
            with(scope) {
                // refA is the thumbnail, refB the text column and refC the action button. refB is
                // constrained between the other two, and refC sits at the parent end.
                val (refA, refB, refC) = createRefs()
                // refA gets an empty constrain block; refB and refC anchor their vertical edges to
                // its top and bottom.
                Box(modifier = Modifier.size(64.dp)
                    .clip(RoundedCornerShape(size = 8.dp))
                    .constrainAs(ref = refA) {}) {
                    GlideImage(
                        model = Uri.fromFile(File(data.path)),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().alpha(if (data.state == MultiTaskState.FAILED) 0.4f else 1.0f),
                        contentScale = ContentScale.Crop,
                    )

                    // Only videos get a duration label, laid over the bottom-end corner of the
                    // thumbnail.
                    if (data.mediaType == MediaType.VIDEO) {
                        StyledText(text = data.duration.formatTime(false),
                            modifier = Modifier.padding(all = 4.dp).align(alignment = Alignment.BottomEnd),
                            color = AppTheme.colors.overlayContent,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.g)
                    }
                    // The half-transparent scrim covers the thumbnail for any state other than
                    // SUCCESS and FAILED, such as WAITING and PROGRESSING.
                    if (data.state != MultiTaskState.SUCCESS && data.state != MultiTaskState.FAILED) {
                        Box(modifier = Modifier.fillMaxSize().background(color = AppTheme.colors.scrim.copy(alpha = 0.5f)))
                    }
                    if (data.state == MultiTaskState.PROGRESSING) {
                        // Progress is divided by 100 to fit the indicator's 0 to 1 range; for
                        // example, progress 45 gives 0.45.
                        CircularProgressIndicator(progress = data.progress / 100f,
                            modifier = Modifier.size(size = 24.dp).align(alignment = Alignment.Center),
                            color = AppTheme.colors.overlayContent,
                            strokeWidth = 2.dp,
                            trackColor = AppTheme.colors.scrim.copy(alpha = 0.5f),
                            strokeCap = StrokeCap.Round)
                    } else if (data.state == MultiTaskState.WAITING) {
                        // A waiting task shows a centered icon instead of the progress ring.
                        IconFontRes(resId = R.string.ic_tasks_waiting,
                            modifier = Modifier.align(alignment = Alignment.Center),
                            tint = AppTheme.colors.overlayContent,
                            fontSize = 24.sp)
                    }
                }
                // The button is pinned to the parent end and centered on the thumbnail by linking
                // both its top and bottom to it. Any click passes the whole data to onButtonClick
                // whatever the state, so the callback must tell save, retry and cancel apart
                // itself.
                Box(modifier = Modifier.constrainAs(ref = refC, constrainBlock = { end.linkTo(anchor = parent.end); top.linkTo(anchor = refA.top); bottom.linkTo(anchor = refA.bottom) }).clickable { onButtonClick.invoke(data) },
                    contentAlignment = Alignment.Center) {
                    // Only a non-subscriber with a finished task sees the gradient save button
                    // with the lock icon; a subscriber with a finished task falls through to the
                    // plain save button below.
                    if (data.state == MultiTaskState.SUCCESS && !isSubscriber) {
                        Row(modifier = Modifier.clip(RoundedCornerShape(size = 8.dp))
                            .background(brush = Brush.horizontalGradient(colors = AppTheme.colors.buttonGradient))
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically) {
                            Image(painter = painterResource(R.drawable.ic_subsciber_lock),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp))
                            Spacer(modifier = Modifier.width(2.dp))
                            Text(text = stringResource(R.string.copy_save),
                                color = AppTheme.colors.overlayContent,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.g)
                        }
                    } else {
                        Box(modifier = Modifier.clip(RoundedCornerShape(size = 8.dp))
                            .background(color = AppTheme.colors.buttonBackground)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                            contentAlignment = Alignment.Center) {
                            // SUCCESS maps to save, and only subscribers reach that case. FAILED
                            // maps to retry, and every other state, such as WAITING or
                            // PROGRESSING, maps to cancel.
                            StyledTextRes(resId = when (data.state) {
                                MultiTaskState.SUCCESS -> R.string.copy_save
                                MultiTaskState.FAILED -> R.string.copy_retry
                                else -> R.string.copy_cancel
                            },
                                color = AppTheme.colors.buttonText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.g)
                        }
                    }

                }
                // The column is emitted after the button but can still link to refC, because all
                // three refs were created up front. It spans from 12dp past the thumbnail to the
                // button's start, and its top and bottom are matched to the thumbnail.
                Column(modifier = Modifier.constrainAs(ref = refB) {
                    start.linkTo(anchor = refA.end, margin = 12.dp)
                    top.linkTo(anchor = refA.top, margin = 0.dp)
                    bottom.linkTo(anchor = refA.bottom, margin = 0.dp)
                    end.linkTo(anchor = refC.start)
                }) {
                    Row(horizontalArrangement = Arrangement.Center) {
                        // A status icon and a 4dp gap appear only for SUCCESS or FAILED; other
                        // states show the title alone.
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
                        // data.taskType.title is passed as a resource id, so the title text is
                        // resolved from string resources.
                        StyledTextRes(resId = data.taskType.title,
                            color = AppTheme.colors.textPrimary,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.g)
                    }
                    Spacer(modifier = Modifier.size(8.dp))
                    Row(horizontalArrangement = Arrangement.Center) {
                        // The raw byte count is formatted for display by convertBytes.
                        StyledText(text = convertBytes(data.size),
                            color = AppTheme.colors.textSecondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.f)
                        Spacer(modifier = Modifier.width(4.dp))
                        // The 1dp by 10dp bar acts as a thin divider between the size and the
                        // resolution.
                        Box(modifier = Modifier.width(1.dp).height(10.dp)
                            .clip(CircleShape)
                            .background(color = AppTheme.colors.divider))
                        Spacer(modifier = Modifier.width(4.dp))
                        // The resolution is joined with a lowercase x; for example, width 1920 and
                        // height 1080 give "1920x1080".
                        StyledText(text = "${data.width}x${data.height}",
                            color = AppTheme.colors.textSecondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.f)
                    }
                }
            }
            // Helpers added or removed during this pass require the layout to be recomputed
            if (scope.helpersHashCode != previousHelpersHashCode) {
                onHelpersChanged()
            }
        } else {
            // When the skip check passes, the group's previous output is reused and the constraint
            // scope is not reset.
            composer.skipToGroupEnd()
        }
    }

}
