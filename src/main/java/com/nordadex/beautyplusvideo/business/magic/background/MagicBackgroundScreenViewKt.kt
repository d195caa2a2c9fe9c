/*
 * Lays out the AI background screen: a render area fills the space above a bottom panel, and a
 * small tool control floats just over the panel. MagicBackgroundScreenView keeps no state of its
 * own. It takes every value as a parameter and reports each user action through a callback.
 * isInEditMode picks the floating control, the bottom panel and the canvas padding reported to the
 * caller. In prompt mode, BottomInNonEditingMode keeps a local TextFieldValue and an open flag,
 * and swaps a collapsed prompt row for an expanded text field. The expanded field wraps the
 * keyboard controller so that hiding the keyboard also closes the field.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import android.graphics.RectF
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toAndroidRectF
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.nordadex.androidx.ui.compose.icon.IconFontButton
import com.nordadex.androidx.ui.compose.icon.IconFontRes
import com.nordadex.androidx.ui.compose.text.Text
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.album.AlbumScreen
import com.nordadex.beautyplusvideo.composable.DaubSeekBar
import com.nordadex.beautyplusvideo.composable.FunctionItem
import com.nordadex.beautyplusvideo.composable.ScreenScaffold
import com.nordadex.beautyplusvideo.composable.TopBarContentType
import com.nordadex.beautyplusvideo.composable.TopBar
import com.nordadex.beautyplusvideo.style.AppTheme
import preset.MagicPreset
import preset.MagicPreset.IconItem
import preset.MagicPreset.ImageItem
import kotlin.collections.arrayListOf
import kotlin.text.take

/**
 * The caller owns every value here, including mode, prompt text, slider progress and undo/redo
 * availability. The view re-renders from them and never changes them itself. isGenerateEnable only
 * gates the trailing confirm action in the top bar. The slider, mode and progress parameters are
 * ignored outside edit mode, and the prompt parameters are ignored inside it.
 */
@Composable
fun MagicBackgroundScreenView(
    renderContent: @Composable () -> Unit,
    onLeadingContentClick: () -> Unit,
    onTrailingContentClick: () -> Unit,
    recommendedList: List<MagicPreset>,
    onRecommendedItemClick: (MagicPreset) -> Unit,
    onManualClick: () -> Unit,
    onTextFiledDone: () -> Unit,
    onRenderContentChanged: (RectF) -> Unit= {},
    isInEditMode: Boolean = false,
    editContentText: String = "",
    onEditContentChanged: (String)-> Unit = {},
    isGenerateEnable: Boolean = true,
    progressCallback: (Int, Float) -> Unit,
        // 笔刷模式的相关
    onSliderThumbPressed: (Boolean) -> Unit,
    onAutoModeSelected: (Boolean) -> Unit,
    onDaubModeSelected: (Boolean) -> Unit,
    // 结束编辑
    onEditorExit: (Boolean) -> Unit,
    isAutoModeSelected: Boolean = true,
    isDaubLeftSelected: Boolean = true,
    leftProgress: Float = 0.5f,
    rightProgress:  Float = 0.5f,
    onRedo: ()-> Unit = {},
    onUndo :()-> Unit = {},
    onRedoEnable: Boolean = false,
    onUndoEnable: Boolean = false
){
    // This can be null where no software keyboard controller is provided, hence the safe calls.
    // Both top bar handlers hide the keyboard before calling out, so the prompt keyboard is down
    // before the caller navigates or generates.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The scaffold padding is applied only at the bottom of the layout, so the render area reaches
    // the top edge under the top bar slot. The same padding object is also handed to the prompt
    // panel.
    ScreenScaffold(
        topBar = {
            TopBar(
                title = R.string.copy_ai_bg,
                leadingContent = R.string.ic_all_left,
                trailingContent = R.string.copy_confirm,
                onLeadingContentClick = {
                    keyboardController?.hide()
                    onLeadingContentClick.invoke()
                },
                onTrailingContentClick = {
                    keyboardController?.hide()
                    onTrailingContentClick.invoke()
                },
                leadingContentType = TopBarContentType.ICON_BUTTON,
                trailingContentType = TopBarContentType.TEXT_BUTTON,
                trailingContentColor = Color.Blue,
                trailingContentEnabled = isGenerateEnable,
            )
        },
        content = { padding ->
            ConstraintLayout(modifier = Modifier
                .padding(bottom = padding.calculateBottomPadding())
                .fillMaxSize()
                .background(AppTheme.colors.background)
            ){
                // The render box is bounded by the parent's top and the bottom panel's top. The
                // panel's own content height therefore decides how much space is left for
                // rendering.
                val (renderRef, bottomRef) = createRefs()
                Box(
                    modifier = Modifier
                        .constrainAs(renderRef) {
                            top.linkTo(parent.top)
                            bottom.linkTo(bottomRef.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // With fillToConstraints the box stretches between its links. For
                            // example, in an 800px layout with a 200px panel, the box is 600px
                            // tall.
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                ) {
                    // renderContent is measured within the box's bounds. The padding call below
                    // sits directly in this body, so it runs on every recomposition of this
                    // content, not only when the mode changes. Outside edit mode at density 3.0,
                    // it reports 23dp as 69px.
                    renderContent()
                }
                // The canvas padding (not the render box's bounds): none while editing, 23dp at the
                // bottom otherwise.
                onRenderContentChanged(RectF(0f, 0f, 0f, if (isInEditMode) 0f else with(LocalDensity.current) { 23.dp.toPx() }))
                // Over the render area, 8dp above the bottom panel: the manual cutout button
                // outside editing, the undo and redo buttons while editing.
                val toolRef = createRef()
                // Both branches constrain the same toolRef, and only one is composed. The manual
                // button calls onManualClick directly and does not hide the keyboard first.
                if (!isInEditMode) {
                    Button(
                        onClick = onManualClick,
                        modifier = Modifier
                            .height(28.dp)
                            .constrainAs(toolRef) {
                                // 16dp in from the end and 8dp above the panel's top edge. Because
                                // it is tied to the panel rather than to the render box, it moves
                                // when the panel's height changes.
                                end.linkTo(parent.end, margin = 16.dp)
                                bottom.linkTo(bottomRef.top, margin = 8.dp)
                            },
                        colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.accent.copy(alpha = 0.25f)),
                        contentPadding = PaddingValues(horizontal = 10.dp),
                        content = ComposableSingletonsMagicBackgroundScreenViewKt.manualCutoutButtonContent
                    )
                } else {
                    Row(
                        modifier = Modifier.constrainAs(toolRef) {
                            end.linkTo(parent.end, margin = 16.dp)
                            bottom.linkTo(bottomRef.top, margin = 8.dp)
                        }
                    ) {
                        // The button remains clickable while disabled. The guard in onClick drops
                        // the tap, and the 0.3 alpha only dims the glyph.
                        IconFontButton(
                            text = R.string.ic_all_undo,
                            modifier = Modifier.alpha(if (onUndoEnable) 1f else 0.3f),
                            onClick = { if (onUndoEnable) onUndo() }
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        // Redo follows the same rule as undo: it is dimmed and ignores taps while
                        // onRedoEnable is false.
                        IconFontButton(
                            text = R.string.ic_all_redo,
                            modifier = Modifier.alpha(if (onRedoEnable) 1f else 0.3f),
                            onClick = { if (onRedoEnable) onRedo() }
                        )
                    }
                }
                // Both panels share this modifier, so whichever is shown is pinned to the bottom
                // edge at full width. Its height comes from its content.
                val bottomModifier = Modifier.constrainAs(bottomRef) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                // The editing panel's exit callback takes no argument. The value passed on to the
                // caller is always true here.
                if (isInEditMode) {
                    BottomInEditingMode(
                        modifier = bottomModifier,
                        progressCallback = progressCallback,
                        onSliderThumbPressed = onSliderThumbPressed,
                        onAutoModeSelected = onAutoModeSelected,
                        onDaubModeSelected = onDaubModeSelected,
                        onEditorExit = {
                            onEditorExit.invoke(true)
                        },
                        isAutoModeSelected = isAutoModeSelected,
                        isDaubLeftSelected = isDaubLeftSelected,
                        leftProgress = leftProgress,
                        rightProgress = rightProgress,
                    )
                } else {
                    // In prompt mode, the prompt text and its change callback go straight through.
                    // The caller must feed each change back in as editContentText for the text to
                    // stay in sync.
                    BottomInNonEditingMode(
                        modifier = bottomModifier,
                        padding = padding,
                        recommendedList = recommendedList,
                        onRecommendedItemClick = onRecommendedItemClick,
                        onTextFiledDone = onTextFiledDone,
                        editContentText = editContentText,
                        onEditContentChanged = onEditContentChanged
                    )
                }
            }
        }
    )

}

/**
 * Preview of the prompt mode. Every optional parameter keeps its default, so the field starts
 * empty and the bottom panel shows the recommended row.
 */
@PreviewMB
@Composable
fun MagicBackgroundScreenView_Preview()
{
    // The album entry goes first, followed by four icon presets with empty second arguments, in
    // the same order the recommended row draws them.
    val list = arrayListOf<MagicPreset>(
        ImageItem(AlbumScreen),
        IconItem(R.drawable.ic_magic_recommended_1,""),
        IconItem(R.drawable.ic_magic_recommended_2,""),
        IconItem(R.drawable.ic_magic_recommended_3,""),
        IconItem(R.drawable.ic_magic_recommended_4,""),
    )
        // Only the required parameters are given. isInEditMode defaults to false.
        MagicBackgroundScreenView(
            renderContent = {},
            onLeadingContentClick = {},
            onTrailingContentClick = {},
            recommendedList = list,
          onRecommendedItemClick = {},
          onManualClick = {},
          // 滑动条相关
            progressCallback = { _, _ ->
            },
           onSliderThumbPressed  = {
           },
            onAutoModeSelected = {

            },
            onDaubModeSelected = {

            },
            onEditorExit = {

            },
          // 自定义文本相关
            onTextFiledDone = {},
        )

}

/**
 * Preview of the brush editing mode, with auto selected and both slider sides at their 0.5
 * default.
 */
@PreviewMB
@Composable
fun MagicBackgroundScreenView_Preview1()
{
    // This is the same preset list as the first preview. It is not drawn here, because the editing
    // panel replaces the recommended row.
    val list = arrayListOf<MagicPreset>(
        ImageItem(AlbumScreen),
        IconItem(R.drawable.ic_magic_recommended_1,""),
        IconItem(R.drawable.ic_magic_recommended_2,""),
        IconItem(R.drawable.ic_magic_recommended_3,""),
        IconItem(R.drawable.ic_magic_recommended_4,""),
    )
    // The only difference from the first preview is isInEditMode = true, which switches the
    // floating control to undo/redo and the panel to the brush controls.
    MagicBackgroundScreenView(
        renderContent = {},
        onLeadingContentClick = {},
        onTrailingContentClick = {},
        recommendedList = list,
        onRecommendedItemClick = {},
        onManualClick = {},
        // 滑动条相关
        progressCallback = { _, _ ->
        },
        onSliderThumbPressed  = {
        },
        onAutoModeSelected = {

        },
        onDaubModeSelected = {

        },
        onEditorExit = {

        },
        // 自定义文本相关
        onTextFiledDone = {},
        isInEditMode = true,
    )

}

/**
 * The panel is built from three stacked parts: a 56dp header with the hint and a confirm glyph,
 * the two-sided DaubSeekBar, and the Auto/Manual switch. It holds no state and forwards every
 * interaction unchanged.
 */
@Composable
fun BottomInEditingMode(
    modifier: Modifier,
    progressCallback: (Int, Float) -> Unit,
    onSliderThumbPressed: (Boolean) -> Unit,
    onAutoModeSelected: (Boolean) -> Unit,
    onDaubModeSelected: (Boolean) -> Unit,
    onEditorExit: () -> Unit,
    // 用于控制 auto button, daub button 的显示状态
    isAutoModeSelected: Boolean = true,
    isDaubLeftSelected: Boolean = true,
    leftProgress : Float = 0.5f,
    rightProgress : Float = 0.5f,
) {

    // Because Manual is derived as the negation of Auto, exactly one of the two items below is
    // ever shown as selected.
    val isManual: Boolean = !isAutoModeSelected
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The hint text is centred across the full width, and the confirm glyph is overlaid at the
        // end of the same Box. The two share the row rather than splitting it.
        Box( modifier = Modifier.height(56.dp).fillMaxWidth() ) {
            Text(
                R.string.copy_cutout_toast,
                modifier = Modifier.align(Alignment.Center),
                color = AppTheme.colors.contentPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            // clickable comes after padding in the chain, so only the 24sp glyph itself takes
            // taps, not the 16dp gap at its end.
            IconFontRes(
                R.string.ic_ig_edit_confirm,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .clickable {
                        onEditorExit.invoke()
                    },
                tint = AppTheme.colors.contentPrimary,
                size = 24.sp
            )
        }

        // The 7dp, 16dp and 16dp spacers, plus the fixed 56dp and 64dp rows, set this panel's
        // height and with it the render area's height.
        Spacer(modifier = Modifier.height(7.dp))
        // use myself slider component
        DaubSeekBar(
            modifier = Modifier.fillMaxWidth(1f),
            selectedIconRes = R.string.ic_edit_image_select,
            unselectedIconRes = R.string.ic_edit_image_unselect,
            isDaubLeftSelected = isDaubLeftSelected,
            onDaubModeSelected = onDaubModeSelected,
            leftProgress = leftProgress,
            rightProgress = rightProgress,
            progressCallback = progressCallback,
            onSliderThumbPressed = onSliderThumbPressed,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier =  Modifier
            .fillMaxWidth(1f)
            .height(64.dp),
            horizontalArrangement = Arrangement.Center
            )
        {
            // Both items report through onAutoModeSelected: true for Auto and false for Manual.
            // Selection is drawn only from isAutoModeSelected, so a tap shows up only once the
            // caller passes the new value back.
            FunctionItem(
                iconRes = R.string.ic_edit_aireplace_auto,
                textRes = R.string.copy_auto_tab,
                isSelected = isAutoModeSelected,
                onClick = {
                    onAutoModeSelected.invoke(true)
                }
            )
            Spacer(modifier = Modifier.width(16.dp))
            FunctionItem(
                iconRes = R.string.ic_edit_image_cutout_manually,
                textRes = R.string.copy_manual,
                isSelected = isManual,
                onClick = {
                    onAutoModeSelected.invoke(false)
                }
            )
        }

        // This is bottom spacing below the mode switch, which is the last part of the panel.
        Spacer(modifier = Modifier.height(16.dp))
    }

}

/**
 * The panel stacks the recommended presets above the prompt entry. The prompt is either a
 * collapsed row or an expanded field, chosen by whether the keyboard is treated as visible.
 */
@Composable
fun BottomInNonEditingMode(
    modifier: Modifier,
    padding: PaddingValues,
    recommendedList: List<MagicPreset>,
    onRecommendedItemClick: (MagicPreset) -> Unit,
    onTextFiledDone: () -> Unit,
    editContentText: String = "",
    onEditContentChanged: (String)-> Unit = {}
){

    ConstraintLayout(
        modifier = modifier,
    ){
        // The expanded and collapsed prompts are both pinned to the bottom edge and overlap.
        // Animated visibility shows only one at a time. The recommended row is chained above the
        // collapsed row.
        val (visibleRef, hiddenRef, recommendedRef) = createRefs()
        // switches between the two edit contents with the soft keyboard; a tap on the collapsed row opens the
        // field (ShowImeAction), whether or not the host reports the keyboard's inset
        val imeVisible = remember { mutableStateOf(false) }
        // The state is read through .value at each use, so the row, the seeding effect and both
        // prompt views recompose when it changes.
        val isKeyboardVisible = rememberKeyboardVisibleState(imeVisible)
        // the recommended presets (album entry first), above the prompt while the keyboard is down
        if (!isKeyboardVisible.value) LazyRow(
            modifier = Modifier.constrainAs(recommendedRef) { bottom.linkTo(hiddenRef.top); start.linkTo(parent.start) },
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = RecommendedLazyRowContent(recommendedList, onRecommendedItemClick, 0)
        )
        // Seeded from editContentText on first composition; a prompt the screen sets while the keyboard
        // is down (the suggestion for a photo picked in the album) becomes the field's text.
        val editValue = remember {
            // remember has no key, so later changes to editContentText do not reseed this state.
            // The effect below handles those changes.
            mutableStateOf(TextFieldValue(editContentText))
        }
        // This runs on the first composition and whenever editContentText changes. It is skipped
        // while the keyboard is up, so the parent's echo of typed text cannot reset the cursor. It
        // is also skipped when the text already matches. On adopting new text, the cursor goes to
        // the end: "sunset beach" gets TextRange(12).
        LaunchedEffect(editContentText) {
            if (!isKeyboardVisible.value && editValue.value.text != editContentText) editValue.value = TextFieldValue(editContentText, TextRange(editContentText.length))
        }
        // Each edit updates the local value first and then reports only the text to the parent.
        // The selection stays local. onHide clears imeVisible, which collapses the field back to
        // the row.
        EditContentWhenKeyBoardVisible(
            isVisible = isKeyboardVisible.value,
            modifier = Modifier
                .constrainAs(visibleRef) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(horizontal = 16.dp),
            value = editValue.value,
            onValueChange = {
                editValue.value = it
                onEditContentChanged.invoke(it.text)
            },
            onEditorExit = onTextFiledDone,
            onHide = { imeVisible.value = false }
        )
        // The collapsed row reads the same editValue, so it shows whatever was last typed or
        // adopted from the parent.
        EditContentWhenKeyBoardHidden(
            isVisible = !isKeyboardVisible.value,
            modifier = Modifier
                .constrainAs(hiddenRef) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(horizontal = 16.dp),
            value = editValue.value,
            onEditorExit = ShowImeAction(imeVisible)
        )
    }

}
/**
 * A 64dp tile showing an icon-font glyph, so iconRes is a string resource. Clip, border and
 * background all use the same 8dp rounded shape. Because clickable comes after clip, the touch
 * ripple stays inside the rounded corners.
 */
@Composable
fun CenterIconItem(
    @StringRes iconRes:Int,
    onClick: () -> Unit
){
    Box(
        modifier = Modifier
            .width(64.dp)
            .height(64.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(BorderStroke(1.dp, AppTheme.colors.stroke), RoundedCornerShape(8.dp))
            .background(AppTheme.colors.surface)
            .clickable { onClick.invoke() },
        contentAlignment = Alignment.Center
    ){
            IconFontRes(iconRes,
                tint = AppTheme.colors.contentPrimary,
                size = 24.sp
            )

    }
}

/**
 * The same tile as CenterIconItem, but it shows a drawable image instead of a glyph.
 * contentDescription is null, so accessibility services get no label for it.
 */
@Composable
fun FullImageItem(
    @DrawableRes iconRes:Int,
    onClick: () -> Unit
){
    Box(
        modifier = Modifier
            .width(64.dp)
            .height(64.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(BorderStroke(1.dp, AppTheme.colors.stroke), RoundedCornerShape(8.dp))
            .background(AppTheme.colors.surface)
            .clickable { onClick.invoke() },
        contentAlignment = Alignment.Center
    ){
        // The image fills the clipped 64dp box, so its corners are rounded. Image's default Fit
        // scaling keeps the aspect ratio, which can leave the surface colour showing at the edges.
        Image(painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    }
}



/**
 * Fades the collapsed prompt row in and out as isVisible changes. It keeps no state: the text and
 * the tap action both come from the parent.
 */
@Composable
fun EditContentWhenKeyBoardHidden(
    isVisible: Boolean,
    modifier: Modifier,
    value:  TextFieldValue,
    onEditorExit: () -> Unit
){
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The collapsed row: the edit glyph and the text, or the guide while it is empty; a tap on it
        // calls onEditorExit (ShowImeAction from the parent), which opens the field.
        EditContentWhenKeyBoardHiddenLambda1(onEditorExit, 0, value)(this, currentComposer, 0)
    }


}



/**
 * Edits pass through limitTextTo140 before reaching onValueChange, so the parent's state and its
 * text callback only ever see the limited value. Closing through Done or the pack-up button hides
 * the keyboard and then calls onEditorExit.
 */
@Composable
fun EditContentWhenKeyBoardVisible(
    isVisible: Boolean,
    modifier: Modifier,
    value:  TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onEditorExit: () -> Unit,
    onHide: () -> Unit = {}
) {
    // This can be null. Both the wrapper below and the focus effect cope with that, and in that
    // case closing the field still works through onHide.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The requester is remembered so the one attached to the field is the same one the focus
    // effect asks for.
    val editFocusRequest = remember {
        FocusRequester()
    }
    // Hiding the keyboard closes the field (onHide), as the inset's shrinking does where the host reports it.
    val hidingController = remember(keyboardController, onHide) {
        // The object is rebuilt whenever the real controller or onHide changes. show passes
        // straight through, but hide also closes the field.
        object : SoftwareKeyboardController {
            override fun show() { keyboardController?.show() }
            /**
             * onHide runs even when there is no real controller, so the field can always be
             * closed.
             */
            override fun hide() { keyboardController?.hide(); onHide() }
        }
    }


    // The effect leaves composition while the field is hidden and is launched again each time
    // isVisible turns true, so focus is requested on every opening.
    if(isVisible){
        // Focus has to land on the field for typed input to reach it; the keyboard shows a frame later.
        LaunchedEffect(editFocusRequest, keyboardController, block = EditContentWhenKeyBoardVisibleEffect(editFocusRequest, keyboardController))
    }

    // The field fades in, but on exit it slides down by its own full height rather than fading.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = fadeIn(),
        exit = slideOutVertically { it }
    ) {
        // The pack-up button and the field with its hint; Done and the pack-up button close it.
        MagicBackgroundScreenViewKtEditContentWhenKeyBoardVisible3(hidingController, editFocusRequest, {
                // Hiding comes first. Through onHide it also clears the open flag, so the parent
                // sees the field closed before it handles the exit.
                hidingController.hide()
                // This is the parent's onTextFiledDone, reached from both the keyboard Done action
                // and the pack-up button.
                onEditorExit.invoke()
            }, value, onValueChange = {
                onValueChange.invoke(
                    it.limitTextTo140()
                )
            })(this)
    }
}
