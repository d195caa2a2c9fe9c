/*
 * Modifier that hides the cover view model's sub-bottom while a pointer is pressed on the element
 * and shows it again on release.
 */
package com.nordadex.beautyplusvideo.business.editor.cover

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.lifecycle.viewmodel.compose.viewModel
import com.nordadex.beautyplusvideo.business.editor.LocalEditModelStoreOwner

internal fun Modifier.ignoreSubBottomDrag() = composed {
    // Resolved against the editor's store owner, so other editor composables asking that owner get
    // this same instance.
    val subBottomViewModel = viewModel<CoverViewModel>(LocalEditModelStoreOwner.current)
    pointerInput(Unit) {
        awaitPointerEventScope {

            // The Unit key keeps one handler for the element's lifetime, and this loop ends only
            // when that coroutine is cancelled. Events are read here but not consumed.
            while (true) {
                val event = awaitPointerEvent()

                // track press and release on the sub bottom area
                if (event.type == PointerEventType.Press) {
                    subBottomViewModel.visible.value = false
                }
                if (event.type == PointerEventType.Release) {
                    subBottomViewModel.visible.value = true
                }
            }
        }
    }
}
