/*
 * Draws a two-segment toggle: a highlight layer that slides between the left and right halves,
 * with two equal clickable halves drawn over it that hold the caller's content. The selection is
 * controlled by the caller. Taps only report Left or Right through onStateChanged, and the
 * highlight moves only once the caller passes the new selectedState back in. With
 * SelectedState.None the highlight layer is not composed at all. A second overload maps another
 * set of parameter names onto the same parameters, and each alias defaults to its partner.
 */
package com.nordadex.beautyplusvideo.composable

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview

/**
 * 自定义双态按钮
 * @param leftContent leftButton的显示内容
 * @param rightContent rightButton的显示内容
 * @param selectionBgModifier 选中背景的样式
 * @param selectedState [SelectedState] 选中哪一侧 or 不选中任何一侧
 * @param clickShape 点击区域的形状, [RoundedCornerShape] or [RectangleShape]
 * @param onStateChanged 选中状态改变的回调
 */
@Composable
fun CustomSwitchButton(
    modifier: Modifier = Modifier,
    leftContent: @Composable () -> Unit,
    rightContent: @Composable () -> Unit,
    selectionBgModifier: Modifier = Modifier,
    selectedState: SelectedState = SelectedState.Left,
    clickShape: Shape = RectangleShape,
    onStateChanged: (SelectedState) -> Unit,
) {
    Box(modifier) {
        // 背景动画层
        if (selectedState != SelectedState.None) {
            // True means the left side is selected. This maps Left to offset 0 and Right to offset
            // 1, animated linearly over 300 ms, so switching sides slides the highlight across in
            // that time.
            val currentSelectedState = selectedState == SelectedState.Left
            val offset by animateFloatAsState(
                targetValue = if (currentSelectedState) 0F else 1F,
                animationSpec = tween(durationMillis = 300, easing = LinearEasing)
            )

            // Holds the row width in pixels. It starts at 0, so on the first frame the spacer and
            // highlight are both zero-width until onSizeChanged reports the real size and forces a
            // recomposition.
            var width by remember { mutableStateOf(0) }
            // Fills the same box as the buttons row, so half of this width matches one weighted
            // button half.
            Row(
                Modifier
                    .onSizeChanged { width = it.width }
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The spacer width is half the row width times the animated offset. For example,
                // with a 400 px row and offset 0.5 partway through the animation, it is 100 px,
                // converted to dp with the current density. At offset 1 it reaches 200 px and the
                // highlight covers the right half.
                Spacer(modifier = Modifier.width(LocalDensity.current.run { (width.toFloat() / 2f * offset).toDp() }))
                // The caller's modifier comes first and this half-row width and full height are
                // added after it, so the caller decides what the highlight looks like.
                Box(
                    modifier = selectionBgModifier
                        .width(LocalDensity.current.run { (width / 2f).toDp() })
                        .fillMaxHeight()
                )
            }
        }

        // 按钮布局
        Row(
            Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both halves use weight 1, so each takes exactly half the width, matching the
            // highlight. Indication is null, so there is no ripple. A tap reports Left even when
            // Left is already selected, so the callback can fire with an unchanged state.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1.0f)
                    .clip(clickShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            onStateChanged.invoke(SelectedState.Left)
                        }),
                contentAlignment = Alignment.Center
            ) {
                // The content is centered in its half.
                leftContent.invoke()
            }
            // This half mirrors the left one and reports Right.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1.0f)
                    .clip(clickShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            onStateChanged.invoke(SelectedState.Right)
                        }),
                contentAlignment = Alignment.Center
            ) {
                rightContent.invoke()
            }
        }
    }
}

@Composable
fun NormalSwitchButton() {
}

@Preview
@Composable
fun CustomSwitchButton_Preview() {
    // Uses the default Left state and the default highlight modifier, which draws nothing, so the
    // preview shows an empty box.
    CustomSwitchButton(
        leftContent = {},
        rightContent = {},
        onStateChanged = {}
    )
}

/**
 * [CustomSwitchButton] under the names its screens call it with: the two sides as leadingIcon /
 * copyOriginalTitle and trailingIcon / copyAfterTitle, the highlight as contentBgModifier /
 * backgroundColor, the state as originalFirstClick, the callback as onSelectedChanged /
 * onSwitchClick.
 */
@Composable
fun CustomSwitchButton(
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    copyOriginalTitle: (@Composable () -> Unit)? = leadingIcon,
    copyAfterTitle: (@Composable () -> Unit)? = trailingIcon,
    contentBgModifier: Modifier = Modifier,
    backgroundColor: Modifier = contentBgModifier,
    selectedState: SelectedState = SelectedState.Left,
    originalFirstClick: SelectedState = selectedState,
    onSelectedChanged: ((SelectedState) -> Unit)? = null,
    onSwitchClick: (SelectedState) -> Unit = { onSelectedChanged?.invoke(it) },
) = CustomSwitchButton(
    modifier = modifier,
    leftContent = { copyOriginalTitle?.invoke() },
    rightContent = { copyAfterTitle?.invoke() },
    selectionBgModifier = backgroundColor,
    selectedState = originalFirstClick,
    onStateChanged = onSwitchClick,
)
