/*
 * Draws a fixed-height bottom sheet with a horizontal list of adjustment items, and can lay a tip
 * bubble over the sheet pointing at the AiColor item. Each list item is an EffectAdjustmentItem (a
 * segmented ring around an icon) above a title and an optional level name. During layout, the
 * AiColor item writes its root position into the shared aiColorOffset state. The tip overlay reads
 * that state to place its bubble and arrow, so their placement follows that item's last layout
 * pass; if no bean is AiColor, the offset stays zero. Item clicks go straight to the caller, which
 * owns each bean's level.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.tab.TabPageTitle
import com.nordadex.beautyplusvideo.composable.AutoResizeText
import com.nordadex.beautyplusvideo.composable.FontSizeRange
import com.nordadex.beautyplusvideo.style.AppTheme
import com.nordadex.uikit.dpf

/**
 * Shows only a close button in the title (showConfirm is false), so onConfirmClick is passed on
 * but has no button here; needAiColorTips alone controls whether the tip overlay is visible.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AiRepairBottomView(
    onCloseClick: () -> Unit,
    onConfirmClick: () -> Unit,
    beans: List<EffectAdjustmentBean>,
    onItemClick: (EffectAdjustmentBean) -> Unit,
    needAiColorTips: Boolean = false,
    onTipsClick: () -> Unit = {}
) {

    // Used to turn the pixel positions and sizes reported by layout callbacks into dp, the unit
    // the overlay offsets use.
    val localDensity = LocalDensity.current
    // The outer Box is inset by these system bar paddings, so its content, including the overlay,
    // starts below the top inset.
    val paddingValues = WindowInsets.systemBars.asPaddingValues()

    // PaddingValues serves only as a holder for two numbers, start for the AiColor item's x and
    // top for its y, both in dp. Layout writes it and the overlay reads it.
    val aiColorOffset = remember { mutableStateOf(PaddingValues()) }

    AppTheme(false) {
        // The sheet is declared first and the overlay second, so the overlay is drawn on top of
        // the sheet.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Fixed 191dp height with rounded top corners, pinned to the bottom by the parent's
            // BottomCenter alignment.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(191.dp)
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(AppTheme.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // 标题
                TabPageTitle(
                    titleRes = R.string.copy_ai_repair,
                    onCloseClick = onCloseClick,
                    onConfirmClick = onConfirmClick,
                    showConfirm = false
                )

                // AI 处理列表
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(24.dp)
                ) {
                    // Each bean becomes a 64dp-wide column: ring icon, title, then a level name if
                    // there is one.
                    items(beans) {
                        Column(
                            modifier = Modifier
                                .width(AiRepairItemSize)
                                .onGloballyPositioned { layoutCoordinates ->
                                    // 记录 AiColor 项的位置，用于定位提示气泡
                                    if (it.aiRepairFunction == AiRepairFunction.AiColor) {
                                        // positionInRoot is in root pixels, which include the
                                        // status bar area; subtracting the top inset puts y into
                                        // the overlay's own coordinates. Example: item at 600dp in
                                        // root with a 24dp inset gives top = 576dp.
                                        aiColorOffset.value = PaddingValues(
                                            start = with(localDensity) {
                                                layoutCoordinates.positionInRoot().x.toDp()
                                            },
                                            top = with(localDensity) {
                                                layoutCoordinates
                                                    .positionInRoot().y.toDp() -
                                                        paddingValues.calculateTopPadding()
                                            },
                                            end = 0.dp,
                                            bottom = 0.dp
                                        )
                                        // Runs on every layout pass of the AiColor item, so it can
                                        // log many times while the list scrolls.
                                        Log.d(
                                            "dbgtag",
                                            "aiColorOffset.value = ${aiColorOffset.value}"
                                        )
                                    }
                                },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The bean's levelIcons are reduced to their icon resources, which set
                            // the number of ring segments. A click reports the whole bean, so the
                            // caller decides the next level.
                            EffectAdjustmentItem(
                                modifier = Modifier.size(AiRepairIconSize),
                                levelIcons = it.aiRepairFunction.levelIcons.map { res ->
                                    res.icon
                                }
                                    .toTypedArray(),
                                level = it.level,
                                onItemClick = {
                                    onItemClick(it)
                                },
                                size = 28.sp)
                            Spacer(modifier = Modifier.height(8.dp))

                            AutoResizeText(
                                text = stringResource(id = it.aiRepairFunction.titleId),
                                fontSizeRange = FontSizeRange(
                                    min = 8.sp,
                                    max = 11.sp
                                ),
                                color = AppTheme.colors.text,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                lineHeight = 11.sp,
                                maxLines = 1
                            )

                            Spacer(modifier = Modifier.height(4.dp))

                            // Named levels count from 1, so level 0 gives -1 and shows no level
                            // name. Level 2 reads levelIcons[1]. This index must stay within
                            // levelIcons.
                            val levelNameIndex = it.level - 1
                            if (levelNameIndex >= 0) {
                                it.aiRepairFunction.levelIcons[levelNameIndex].levelName?.let {
                                    Text(
                                        text = stringResource(id = it),
                                        fontSize = 10.sp,
                                        color = AppTheme.colors.textSecondary,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 11.sp
                                    )
                                }
                            }
                        }
                    }
                }

            }


            // Fades the whole tip overlay in and out as needAiColorTips changes.
            AnimatedVisibility(
                visible = needAiColorTips,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Fills the whole area so the tip covers the sheet while visible.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInteropFilter {
                            // pointerInteropFilter calls this for every MotionEvent (down, move,
                            // up), not once per tap. Returning true consumes each event, so
                            // nothing under the overlay gets touches while it is shown.
                            onTipsClick()
                            return@pointerInteropFilter true
                        },
                    contentAlignment = AbsoluteAlignment.TopLeft
                ) {
                    // 提示气泡位于 AiColor 项上方，箭头指向该项
                    val arrowX =
                        32.dp + (aiColorOffset.value.calculateStartPadding(LayoutDirection.Ltr) - 4.5.dp)
                    // arrowX is the arrow's left edge: item start + 32dp (half the 64dp item
                    // width) − 4.5dp (half the 9dp arrow width). An item at 100dp gives 127.5dp,
                    // which centres the arrow over the item.
                    val arrowHeight = 6.dp
                    val tipsPadding = 8.dp
                    // Puts the arrow's bottom 8dp above the item's top. For a top of 576dp: 576 −
                    // 6 − 8 = 562dp.
                    val arrowY = aiColorOffset.value.calculateTopPadding() - arrowHeight - tipsPadding
                    // Holds the bubble's measured height. It starts at 0, so on the first frame
                    // the bubble's top sits at the arrow. Once measured, it moves up so its bottom
                    // overlaps the arrow by 1dp.
                    val contentHeight = remember { mutableStateOf(0.dp) }
                    // The 16dp horizontal padding comes before the offset. So the bubble's left
                    // edge lands at arrowX − 51dp, and its width is limited to the overlay width
                    // minus 32dp.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .absoluteOffset(
                                x = arrowX - 67.dp,
                                y = arrowY - contentHeight.value + 1.dp
                            )
                            .onSizeChanged {
                                // Measured after padding and offset, so this is the bubble's own
                                // height, inner 8dp padding included. Writing it recomposes with
                                // the corrected y offset.
                                contentHeight.value = with(localDensity) { it.height.toDp() }
                            }
                            .clip(RoundedCornerShape(tipsPadding))
                            .background(AppTheme.colors.tipsBackground)
                            .padding(tipsPadding)
                    ) {
                        Text(
                            com.nordadex.beautyplusvideo.R.string.copy_ai_color_tour,
                            color = AppTheme.colors.tipsText,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 18.sp
                        )
                    }
                    // The triangle image is rotated 180° so it points down at the item. Its 9×6dp
                    // size matches the 4.5dp and 6dp used for arrowX and arrowY.
                    Image(
                        painter = painterResource(id = R.drawable.ic_highlight_triangle),
                        contentDescription = null,
                        modifier = Modifier
                            .absoluteOffset(arrowX, arrowY)
                            .rotate(180f)
                            .width(9.dp)
                            .height(arrowHeight)
                    )
                }
            }

        }
    }
}

/**
 * The 64dp item width is what makes 32dp the item centre in the arrowX formula.
 */
private val AiRepairIconSize = 64.dp
private val AiRepairItemSize = 64.dp

/**
 * Every bean starts at level 0, so all rings are empty, no level names show, and needAiColorTips
 * keeps its false default, so no tip shows.
 */
@Preview
@Composable
fun AiRepairBottomView_Preview() {
    AiRepairBottomView(
        onCloseClick = {

        },
        onConfirmClick = {

        },
        beans = arrayListOf(
            EffectAdjustmentBean(level = 0, aiRepairFunction = AiRepairFunction.Enhance),
            EffectAdjustmentBean(level = 0, aiRepairFunction = AiRepairFunction.Resolution),
            EffectAdjustmentBean(level = 0, aiRepairFunction = AiRepairFunction.Noise),
            EffectAdjustmentBean(level = 0, aiRepairFunction = AiRepairFunction.Color),
            EffectAdjustmentBean(level = 0, aiRepairFunction = AiRepairFunction.Night),
            EffectAdjustmentBean(level = 0, aiRepairFunction = AiRepairFunction.Frame),
            EffectAdjustmentBean(level = 0, aiRepairFunction = AiRepairFunction.AntiShake),
        ),
        onItemClick = {

        }
    )
}

/**
 * 参数效果调节
 */
@Composable
fun EffectAdjustmentItem(
    modifier: Modifier,
    levelIcons: Array<Int>,
    level: Int = 0,
    onItemClick: () -> Unit,
    size: TextUnit = TextUnit.Unspecified,
    disableColor: Color = AppTheme.colors.divider,
    enableColor: Color = AppTheme.colors.text

) {
    // An empty icon list draws nothing, which also avoids dividing 360 by zero below.
    if (levelIcons.isEmpty()) return
    // Level runs from 0 (off) to levelIcons.size; any other value draws nothing.
    if (level < 0 || level > levelIcons.size) return

    Box(modifier = modifier, contentAlignment = Alignment.Center) {


        // Serves both as the ring's stroke width and, through preAngle, as the angular gap between
        // segments.
        val strokeWidth = 2.dpf
        // −90° is twelve o'clock in drawArc's angles, which run clockwise from three o'clock. With
        // no key on remember, a level change animates on from the current angle instead of
        // restarting.
        val targetAngle = remember { Animatable(-90f) }
        // The gap between segments, in degrees. Each segment starts half a gap after its slot
        // boundary.
        val preAngle = strokeWidth

        // The target is the start of segment `level`, so segments 0 to level−1 end up full.
        // Example: 4 icons, gap 2, level 2 gives −90 + 180 + 1 = 91°. Level 0 gives −89°, the
        // start of segment 0, so nothing is filled.
        LaunchedEffect(key1 = level) {
            targetAngle.animateTo(
                targetValue = -90f + 360f / levelIcons.size * level + preAngle / 2,
                animationSpec = tween(300)

            )
        }

        // A square box sized by the icon's intrinsic size, with the ring drawn behind it. It is
        // clickable without a ripple. At level 0 the icon is the first one in the disabled colour;
        // otherwise it is the icon at level−1 in the enabled colour.
        Box(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .height(IntrinsicSize.Max)
                .aspectRatio(1f)
                .drawBehind {
                    // Each segment's sweep is its share of the circle minus the gap. With 4 icons
                    // and a gap of 2 that is 88°. A single icon gets no gap.
                    val itemAngle =
                        360f / levelIcons.size - if (levelIcons.size == 1) 0f else preAngle
                    for (index in levelIcons.indices) {
                        // The disabled track for this segment; with one icon it is a full circle.
                        drawArc(
                            color = disableColor,
                            startAngle = -90f + 360f / levelIcons.size * index + preAngle / 2,
                            sweepAngle = if (levelIcons.size == 1) 360f else itemAngle,
                            useCenter = false,
                            style = Stroke(
                                width = strokeWidth.toFloat(),
                                cap = StrokeCap.Round
                            )
                        )
                        val start = -90f + 360f / levelIcons.size * index + preAngle / 2
                        val drawingAngle = targetAngle.value
                        var sweepAngle = 0f
                        // While the animation passes through this segment it is filled up to the
                        // current angle. Example: at 30° with 4 icons, segment 1 (start 1°) sweeps
                        // 29°. Segments already passed are full, later ones get 0.
                        if (drawingAngle >= start && drawingAngle <= start + itemAngle) {
                            sweepAngle = drawingAngle - start
                        } else if (start + itemAngle < drawingAngle) {
                            sweepAngle = itemAngle
                        }
                        // targetAngle.value is read in the draw phase, so each animation frame
                        // only redraws the ring and does not recompose.
                        drawArc(
                            color = enableColor,
                            startAngle = start,
                            sweepAngle = sweepAngle,
                            useCenter = false,
                            style = Stroke(
                                width = strokeWidth.toFloat(),
                                cap = StrokeCap.Round
                            )
                        )
                    }
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onItemClick() },
            contentAlignment = Alignment.Center
        ) {
            // icon
            IconFontRes(
                icon = if (level == 0) levelIcons[0] else levelIcons[level - 1],
                color = if (level == 0) disableColor else enableColor,
                size = size
            )
        }
    }
}
