// helpersHashCode and reset() are only published for ConstraintLayout's inline content.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.nordadex.beautyplusvideo.business.magic.replace

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.nordadex.beautyplusvideo.composable.RedoToolBar
import com.nordadex.beautyplusvideo.style.AppTheme

/**
 * Holds the data and callbacks for one pass of the magic-replace layout inside a ConstraintLayout
 * scope. invoke() places the player, the bottom editing panel, a touch-blocking layer that is
 * present only while the text field shows, the keyboard editor and the undo/redo bar.
 */
internal class MagicReplaceScreenViewConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isTextFieldShow: Boolean,
    private val onRedo: () -> Unit,
    private val onUndo: () -> Unit,
    private val onRedoEnable: Boolean,
    private val onUndoEnable: Boolean,
    private val renderContent: @Composable () -> Unit,
    private val progressCallback: (Int, Float) -> Unit,
    private val onSliderThumbPressed: (Boolean) -> Unit,
    private val onAutoModeSelected: (Boolean) -> Unit,
    private val onDaubModeSelected: (Boolean) -> Unit,
    private val onDaubConfirm: () -> Unit,
    private val isAutoModeSelected: Boolean,
    private val isDaubLeftSelected: Boolean,
    private val leftProgress: Float,
    private val rightProgress: Float,
    private val onKeyBoardChanged: (Boolean) -> Unit,
    private val padding: PaddingValues,
    private val editContentText: String,
    private val onEditContentChanged: (TextFieldValue) -> Unit,
    private val onTextFiledDone: () -> Unit,
) {

    @Composable
    operator fun invoke() {
       // The helper hash is read before reset() so that, once every constraint below has been
       // declared, it can be compared and onHelpersChanged fires only when the helpers really
       // differ.
       val helpers = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // All four references are created on every call, after reset(), and each composable
            // below links to one of them by name.
            val (playView, panelProperty, keyboard, redoRegion) = createRefs()
            // The player's constraints are built from the panel reference, so its layout depends
            // on where the panel is placed.
            Box(
                modifier = Modifier.constrainAs(playView, BottomContainerFillConstraints(panelProperty))
            ) {
                renderContent()
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(AppTheme.colors.panelBackground)
                    .constrainAs(panelProperty) {
                        // Only the bottom edge is linked. The panel's width comes from
                        // fillMaxWidth, and its height comes from its content.
                        bottom.linkTo(parent.bottom)
                    }
            ) {
                BottomInEditingMode(
                    modifier = Modifier.fillMaxWidth(),
                    progressCallback,
                    onSliderThumbPressed,
                    onAutoModeSelected,
                    onDaubModeSelected,
                    { onDaubConfirm() },
                    isAutoModeSelected,
                    isDaubLeftSelected,
                    leftProgress,
                    rightProgress
                )
            }
            // Because this box is emitted after the player and the panel, it sits above them. Its
            // no-op click with no indication absorbs every tap while the text field shows.
            if (isTextFieldShow) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {}
                        )
                ) {}
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .background(AppTheme.colors.panelBackground)
                    .constrainAs(keyboard) {
                        bottom.linkTo(parent.bottom)
                    }
            ) {
                // Keying remember on isTextFieldShow resets the flag to the new value whenever the
                // text field is shown or hidden.
                var isKeyboardOpen by remember(isTextFieldShow) { mutableStateOf(isTextFieldShow) }
                // Holds the previous IME bottom inset in pixels, so each composition can tell
                // whether the inset grew or shrank.
                var keyBoardHeight by remember { mutableStateOf(0) }
                val imeBottom = WindowInsets.ime.getBottom(LocalDensity.current)
                // The keyboard counts as open while the IME inset grows and as closed once it shrinks.
                isKeyboardOpen = if (imeBottom > keyBoardHeight) {
                    true
                } else if (imeBottom == keyBoardHeight) {
                    isKeyboardOpen
                } else {
                    false
                }
                keyBoardHeight = imeBottom
                // Runs on every composition of this box, so the callback can receive the same
                // value many times in a row.
                onKeyBoardChanged(isKeyboardOpen)
                // Example: an IME padding of 280dp and an outer bottom padding of 24dp give 256dp.
                // With no keyboard the result is -24dp, which the max() call below clamps to 0dp.
                val bottomOffset =
                    WindowInsets.ime.asPaddingValues().calculateBottomPadding() - padding.calculateBottomPadding()
                // Keeps the full TextFieldValue, including the selection, across compositions.
                // editContentCacheText records the last text known from either the caller or the
                // user.
                val editContentCache = remember {
                    mutableStateOf(
                        TextFieldValue(
                            ""
                        )
                    )
                }
                val editContentCacheText = remember { mutableStateOf("") }
                // The value is rebuilt only when the caller's text differs from the last known
                // text. The cursor then goes to the end: for "abc" the selection becomes
                // TextRange(3, 3).
                if (editContentText != editContentCacheText.value) {
                    editContentCache.value = TextFieldValue(
                        editContentText,
                        TextRange(editContentText.length, editContentText.length)
                    )
                    editContentCacheText.value = editContentText
                }
                EditContentWhenKeyBoardVisible(
                    visible = isKeyboardOpen,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = max(0.dp, bottomOffset)),
                    editContentCache.value,
                    { value ->
                        editContentCache.value = value
                        // Recording the typed text here means that when the caller passes the same
                        // text back, the check above sees no change and keeps the user's cursor
                        // and selection.
                        editContentCacheText.value = value.text
                        onEditContentChanged(value)
                    },
                    onTextFiledDone
                )
            }
            RedoToolBar(
                // The undo/redo bar rests 8dp above the top edge of the bottom panel, 16dp from the start.
                modifier = Modifier.constrainAs(redoRegion, BottomContainerSpacingConstraints(panelProperty)),
                onRedo = onRedo,
                onUndo = onUndo,
                onRedoEnable = onRedoEnable,
                onUndoEnable = onUndoEnable
            )
        }
        // The hash is compared only after every constraintAs call has run, so it reflects all the
        // constraints declared in this pass.
        if (helpers != scope.helpersHashCode) {
            onHelpersChanged()
        }
    }
}
