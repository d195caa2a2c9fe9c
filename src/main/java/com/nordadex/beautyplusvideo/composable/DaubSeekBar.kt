/*
 * Draws a two-mode slider control: an optional icon on each side, a cone-shaped track slider and
 * an optional rounded background, all placed by a MotionLayout. The selection flag drives a 300 ms
 * animation that moves the layout between two constraint sets and blends the thumb between the two
 * sides' values. Drags go into the selected side's local state and are reported through
 * progressCallback, with index 0 for left and 1 for right. The slider is disabled while the
 * animation runs. DaubSeekBar only forwards to CustomDaubWidget, filling its arguments from alias
 * parameters.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import androidx.constraintlayout.compose.DebugFlags
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.style.AppTheme
import java.util.EnumSet

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMotionApi::class)
@Composable
fun CustomDaubWidget(
    modifier: Modifier = Modifier,
    leftIconId: Int? = null,
    rightIconId: Int? = null,
    isLeftSelected: Boolean = true,
    onModeSelected: (Boolean) -> Unit,
    leftProgress: Float = 0.5f,
    rightProgress: Float = 0.5f,
    showMotionBg: Boolean = true,
    progressCallback: ((Int, Float) -> Unit)? = null,
    onSliderThumbPressed: (Boolean) -> Unit = {}
) {
    // Goes from 0 (left selected) to 1 (right selected) over 300 ms, and the same value drives
    // both the MotionLayout and the thumb blend below.
    val animationProgress by animateFloatAsState(
        targetValue = if (isLeftSelected) 0f else 1f,
        animationSpec = tween(300, easing = LinearEasing)
    )
    // The slider only accepts input while the animation rests at either end
    val progressEnable = remember {
        derivedStateOf {
            // Exact comparison works because the animation settles exactly on its target, so every
            // value in between disables input.
            animationProgress == 0f ||
                    animationProgress == 1f
        }
    }

    // Runs on every composition while at rest, so the parent is handed the selected side's
    // incoming parameter value, not the locally dragged one. Nothing is reported mid-animation.
    if (progressEnable.value) {
        if (animationProgress == 0f) {
            progressCallback?.invoke(0, leftProgress)
        } else {
            progressCallback?.invoke(1, rightProgress)
        }
    }

    // Keyed on the parameter, so a new value from the parent replaces any locally dragged value,
    // while drags alone keep the local state across recompositions.
    val innerLeftProgress = remember(leftProgress) { mutableStateOf(leftProgress) }
    val innerRightProgress = remember(rightProgress) { mutableStateOf(rightProgress) }

    val progressSetter = { progress: Float ->
        if (progressEnable.value) {
            if (isLeftSelected) {
                innerLeftProgress.value = progress
                progressCallback?.invoke(0, progress)
            } else {
                innerRightProgress.value = progress
                progressCallback?.invoke(1, progress)
            }
            // Signals a press with true on every value change, and onValueChangeFinished later
            // clears it with false.
            onSliderThumbPressed(true)
        }
    }

    // Blends the two sides by the animation value. For example, left 0.2, right 0.8 and animation
    // 0.5 give 0.2 + 0.5 × 0.6 = 0.5, so the thumb glides between the sides' values during a
    // switch and sits exactly on the selected side's value at rest.
    val progressGetter = {
        //计算当前实际进度
        val linearProgress = innerRightProgress.value - innerLeftProgress.value
        //得到实际进度
        innerLeftProgress.value + animationProgress * linearProgress
    }

    // Both layouts are rebuilt each composition from whether each icon exists, and the
    // MotionLayout interpolates between them using the same animation value.
    val constraint = ConstraintSet(AnimationConstraintSet(leftIconId != null, rightIconId != null))
    val endConstraint = ConstraintSet(AnimationConstraintSetAlt(leftIconId != null, rightIconId != null))

    val progressDrawableId = R.drawable.ic_cone_shape_progress

    MotionLayout(
        start = constraint,
        end = endConstraint,
        progress = animationProgress,
        modifier = modifier,
        debugFlags = DebugFlags.None
    ) {

        // Composed only when requested; the "motionBg" layoutId lets the MotionLayout place it.
        if (showMotionBg) {
            Box(
                modifier = Modifier
                    .background(
                        color = AppTheme.colors.motionBackground,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .size(40.dp)
                    .layoutId("motionBg")
            ) {}
        }

        //左边图片
        if (leftIconId != null) IconFontRes(
            modifier = Modifier
                .layoutId("leftImage")
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onModeSelected(false) },
            id = leftIconId,
            fontSize = 24.sp,
            color = AppTheme.colors.primaryContent
        )

        val interactionSource = remember { MutableInteractionSource() }

        // These colors paint the custom thumb instead of the Slider's own thumb colors. The
        // disabled color equals the enabled one, so the thumb keeps its look while disabled
        // mid-animation.
        val thumbColors = SliderDefaults.colors(
            thumbColor = AppTheme.colors.primaryContent,
            activeTickColor = AppTheme.colors.tickColor,
            disabledThumbColor = AppTheme.colors.primaryContent
        )

        // The value is recomputed from progressGetter on each composition, so the thumb follows
        // the blend during a switch. The stock track is replaced by the cone drawable, which does
        // not change with the value.
        Slider(
            modifier = Modifier.layoutId("seekBar").fillMaxWidth(),
            value = progressGetter(),
            onValueChange = { progressSetter(it) },
            enabled = progressEnable.value,
            valueRange = 0f..1f,
            colors = SliderDefaults.colors(
                thumbColor = AppTheme.colors.sliderThumbColor,
                disabledThumbColor = AppTheme.colors.sliderThumbColor
            ),
            onValueChangeFinished = { onSliderThumbPressed(false) },
            thumb = {
                SliderDefaults.Thumb(
                    interactionSource = interactionSource,
                    colors = thumbColors,
                    enabled = progressEnable.value
                )
            },
            track = {
                Image(
                    painter = painterResource(id = progressDrawableId),
                    contentDescription = null
                )
            }
        )

        //右边图片
        if (rightIconId != null) {
            // Composed only when an id is given; the null indication means a tap shows no ripple.
            IconFontRes(
                modifier = Modifier
                    .layoutId("rightImage")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The right icon reports true and the left icon reports false; the caller
                        // decides how that maps onto isLeftSelected.
                        onModeSelected(true)
                    },
                id = rightIconId,
                fontSize = 24.sp,
                color = AppTheme.colors.primaryContent
            )
        }
    }
}

/**
 * [CustomDaubWidget] under the name and parameter names the editing screens call it with: the
 * left/right glyphs as selectedIcon(Res)/unselectedIcon(Res), the selection as isDaubLeftSelected,
 * the mode callback as onSelectedChanged/onDaubModeSelected. Positional arguments keep
 * CustomDaubWidget's order.
 */
@Composable
fun DaubSeekBar(
    modifier: Modifier = Modifier,
    leftIconId: Int? = null,
    rightIconId: Int? = null,
    isLeftSelected: Boolean = true,
    onModeSelected: ((Boolean) -> Unit)? = null,
    leftProgress: Float = 0.5f,
    rightProgress: Float = 0.5f,
    showMotionBg: Boolean = true,
    progressCallback: ((Int, Float) -> Unit)? = null,
    onSliderThumbPressed: (Boolean) -> Unit = {},
    selectedIcon: Int? = null,
    unselectedIcon: Int? = null,
    selectedIconRes: Int? = selectedIcon,
    unselectedIconRes: Int? = unselectedIcon,
    isDaubLeftSelected: Boolean = isLeftSelected,
    onSelectedChanged: ((Boolean) -> Unit)? = onModeSelected,
    onDaubModeSelected: ((Boolean) -> Unit)? = onSelectedChanged,
) {
    // Explicit ids win over the aliases. For example, passing only selectedIcon = A leaves
    // leftIconId null, so selectedIconRes, which defaulted to A, becomes the left icon. If every
    // mode callback alias is null, a no-op is passed, because CustomDaubWidget needs a non-null
    // callback.
    CustomDaubWidget(
        modifier = modifier,
        leftIconId = leftIconId ?: selectedIconRes,
        rightIconId = rightIconId ?: unselectedIconRes,
        isLeftSelected = isDaubLeftSelected,
        onModeSelected = onDaubModeSelected ?: {},
        leftProgress = leftProgress,
        rightProgress = rightProgress,
        showMotionBg = showMotionBg,
        progressCallback = progressCallback,
        onSliderThumbPressed = onSliderThumbPressed,
    )
}
