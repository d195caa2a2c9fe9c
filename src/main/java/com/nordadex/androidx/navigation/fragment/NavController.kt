/*
 * Declares the navigation calls a NavNode makes: showing a dialog, pushing or starting a screen,
 * reading an earlier back stack route, going up, and handing a result back. NavControllerImpl
 * implements it on top of the androidx NavController.
 */
package com.nordadex.androidx.navigation.fragment

import com.nordadex.androidx.navigation.fragment.dialog.Dialog
import com.nordadex.androidx.navigation.fragment.dialog.DialogDestination
import com.nordadex.androidx.navigation.fragment.dialog.DialogNavOptionsBuilder
import com.nordadex.androidx.navigation.fragment.dialog.DialogResponse
import com.nordadex.androidx.navigation.fragment.screen.Screen
import com.nordadex.androidx.navigation.fragment.screen.ScreenNavOptionsBuilder
import com.nordadex.androidx.navigation.fragment.screen.ScreenResponse
import com.nordadex.androidx.navigation.fragment.screen.ScreenRoute

interface NavController {

    fun showDialog(dialog: DialogDestination<out Dialog>, builder: DialogNavOptionsBuilder.() -> Unit = {}): DialogResponse?

    fun navigateScreen(screen: ScreenRoute<out Screen>, builder: ScreenNavOptionsBuilder.() -> Unit = {}): ScreenResponse

    fun startScreen(screen: ScreenRoute<out Screen>, builder: ScreenNavOptionsBuilder.() -> Unit = {})

    fun getPreviousNode(): NavRoute<out NavNode>?

    fun navigateUp()

    fun setResult(key: String, data: Any?)
}
