/*
 * Gives dialog results their own type over NavResult, with no members added.
 */
package com.nordadex.androidx.navigation.fragment.dialog

import androidx.lifecycle.SavedStateHandle
import com.nordadex.androidx.navigation.fragment.NavResult

class DialogResultState(
    savedStateHandle: SavedStateHandle
) : NavResult(savedStateHandle) {
}
