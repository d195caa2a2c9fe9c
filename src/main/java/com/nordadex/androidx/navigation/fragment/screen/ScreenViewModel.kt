/*
 * Navigation result for screens; it passes the SavedStateHandle straight on to NavResult.
 */
package com.nordadex.androidx.navigation.fragment.screen

import androidx.lifecycle.SavedStateHandle
import com.nordadex.androidx.navigation.fragment.NavResult

class ScreenViewModel(savedStateHandle: SavedStateHandle) : NavResult(savedStateHandle)
