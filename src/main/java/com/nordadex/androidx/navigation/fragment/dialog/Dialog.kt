/*
 * Base for dialog fragments reached through navigation, which report results into the previous
 * back stack entry's savedStateHandle and close through navigateUp. onCreate reads the
 * "cancelable" argument set by DialogNavigator, records cancelled=false and registers a back
 * callback. Back presses and dismissWithResults go through tryCancel, which closes only when
 * cancelable is set and the suspend canCancel check passes, writing cancelled=true first.
 */
package com.nordadex.androidx.navigation.fragment.dialog

import android.graphics.Color
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.nordadex.androidx.navigation.fragment.NavController
import com.nordadex.androidx.navigation.fragment.NavControllerImpl
import com.nordadex.androidx.navigation.fragment.NavNode
import kotlinx.coroutines.launch

/**
 * Base class for dialogs shown as navigation destinations.
 */
open abstract class Dialog : NavNode {

    /**
     * Built on first access to navController, so findNavController only runs once the fragment is
     * in use; the wrapper turns setResult on that controller into a no-op.
     */
    private val navControllerLazy = lazy {
        val controller = findNavController()
        NavControllerWrapper(NavControllerImpl(controller))
    }

    /**
     * Fixed at the first setResult call, which onCreate makes, and never re-read afterwards.
     */
    private val previousBackStackEntry = lazy { findNavController().previousBackStackEntry }

    private var cancelable = true

    constructor() : super()

    /**
     * Writes nothing when there is no previous entry.
     */
    fun setResult(key: String, value: Any?) {
        previousBackStackEntry.value?.savedStateHandle?.set(key, value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // the dialog counts as not cancelled until it is actually cancelled
        setResult("cancelled", false)

        // getBoolean yields false when the argument is missing, so a dialog created without this
        // extra cannot be cancelled.
        cancelable = requireArguments().getBoolean("cancelable")

        setTopImmersiveMode(true, true)
        setBottomImmersiveMode(true, true)

        // Tied to this fragment's lifecycle, the callback is removed when the dialog is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Results are written before tryCancel, so they remain even if canCancel refuses and the
     * dialog stays open.
     */
    fun dismissWithResults(vararg results: Pair<String, Any?>) {
        for (result in results) {
            setResult(result.first, result.second)
        }
        tryCancel()
    }

    /**
     * Unlike dismissWithResults, this skips cancelable and canCancel and leaves "cancelled" false.
     */
    fun popWithResults(vararg results: Pair<String, Any?>) {
        for (result in results) {
            setResult(result.first, result.second)
        }
        navController.navigateUp()
    }

    /**
     * Override to veto cancellation; it runs in lifecycleScope, so it may suspend.
     */
    open suspend fun canCancel(): Boolean = true

    final override val navController: NavController
        get() = navControllerLazy.value

    /**
     * Does nothing when not cancelable; a check still running when the fragment is destroyed is
     * cancelled with lifecycleScope and never navigates.
     */
    fun tryCancel() {
        if (cancelable) {
            // ask the dialog whether it may be cancelled
            lifecycleScope.launch {
                if (canCancel()) {
                    // Set before navigateUp so the previous entry sees true when it comes back.
                    setResult("cancelled", true)
                    navController.navigateUp()
                }
            }
        }
    }

    /**
     * Enabled from creation, so while registered this dialog consumes back presses even when
     * cancelable is false and nothing happens.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (cancelable) {
                tryCancel()
            }
        }
    }

    /**
     * Keeps the status bar and navigation bar transparent while the dialog is shown.
     */
    final override fun onResume() {
        super.onResume()
        setStatusBarColorInt(Color.TRANSPARENT, false)
        setNavigationBarColorInt(Color.TRANSPARENT, false)
    }

    inner class NavControllerWrapper(val navController: NavController) : NavController by navController {
        override fun setResult(key: String, value: Any?) {
            // results are not forwarded by the dialog's controller
        }
    }
}
