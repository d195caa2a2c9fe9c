package com.nordadex.beautyplusvideo.basic

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A screen's state holder, resolved by Koin from the screen's own view-model store on first use
 * (as [BasicScreen.appStateHolder] is): `private val x: T by stateHolder()`.
 */
inline fun <reified T : ViewModel> Fragment.stateHolder(): Lazy<T> = viewModel<T>()
