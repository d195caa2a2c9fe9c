package com.nordadex.androidx.core.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

/**
 * Reading and writing the Window bar colors uses deprecated properties.
 */
@Suppress("DEPRECATION")
abstract class BasicFragment : Fragment() {

    /**
     * Off by default, so onViewCreated leaves insets alone unless setWindowInsetsEnabled(true) ran
     * before the view existed.
     */
    private var isWindowInsetsEnabled = false
    /**
     * A null here means nothing is saved. The first set call stores the value it overwrites, and
     * later calls keep it unless forceChangeColor is set, so a reset restores the value from
     * before the first change.
     */
    private var isPreviousLightStatusBar: Boolean? = null
    private var isPreviousLightNavigationBar: Boolean? = null

    private var isTopImmersiveModeEnabled = false
    private var isBottomImmersiveModeEnabled = false
    private var isTopInsetConsumed = true
    private var isBottomInsetConsumed = true

    private var previousStatusBarColor: Int? = null
    private var previousNavigationBarColor: Int? = null

    /**
     * First access needs an attached activity and a created view, because requireView throws
     * before onViewCreated.
     */
    private val windowInsetsController by lazy {
        WindowInsetsControllerCompat(requireActivity().window, requireView())
    }

    open fun onApplyWindowInsets(insets: Insets) = Unit

    fun setNavigationBarColorInt(
        @ColorInt
        color: Int,
        isLightButton: Boolean,
        forceChangeColor: Boolean = false
    ) {
        val activity = requireActivity()
        val window = activity.window

        // The old color must be captured before it is overwritten below, or a reset would restore
        // the new color.
        if (previousNavigationBarColor == null || forceChangeColor) {
            previousNavigationBarColor = window.navigationBarColor
        }

        window.navigationBarColor = color

        if (isPreviousLightNavigationBar == null || forceChangeColor) {
            isPreviousLightNavigationBar = windowInsetsController.isAppearanceLightNavigationBars
        }

        windowInsetsController.isAppearanceLightNavigationBars = isLightButton
    }

    fun setNavigationBarColorRes(
        @ColorRes
        resId: Int,
        isLightButton: Boolean,
        forceChangeColor: Boolean = false
    ) {
        // Resolved without a theme, so theme-dependent color attributes are not applied.
        val color = resources.getColor(resId, null)
        setNavigationBarColorInt(color, isLightButton, forceChangeColor)
    }

    fun setStatusBarColorInt(
        @ColorInt
        color: Int,
        isLightText: Boolean,
        forceChangeColor: Boolean = false
    ) {
        val activity = requireActivity()
        val window = activity.window

        if (previousStatusBarColor == null || forceChangeColor) {
            previousStatusBarColor = window.statusBarColor
        }

        window.statusBarColor = color

        if (isPreviousLightStatusBar == null || forceChangeColor) {
            isPreviousLightStatusBar = windowInsetsController.isAppearanceLightStatusBars
        }

        windowInsetsController.isAppearanceLightStatusBars = isLightText
    }

    fun setStatusBarColorRes(
        @ColorRes
        resId: Int,
    isLightText: Boolean,
    forceChangeColor: Boolean = false
    ) {
        val color = resources.getColor(resId, null)
        setStatusBarColorInt(color, isLightText, forceChangeColor)
    }

    fun hideNavigationBar() {
        windowInsetsController.hide(2)
    }

    fun hideStatusBar() {
        windowInsetsController.hide(1)
    }

    /**
     * Raw int type masks are passed where lint expects named constants.
     */
    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isWindowInsetsEnabled) {
            return
        }

        // Content now draws behind the system bars. The margins set by the listener are what keep
        // it clear of them.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

        ViewCompat.setOnApplyWindowInsetsListener(view) { _, wi ->
            // 7 is the system bars type mask
            val insets = wi.getInsets(7)
            // With a top inset of 24 px, the margin is 24 when immersive is off and 0 when it is
            // on, so the view extends under the status bar.
            val rootMarginTop = if (isTopImmersiveModeEnabled) 0 else insets.top
            val rootMarginBottom = if (isBottomImmersiveModeEnabled) 0 else insets.bottom
            val layoutParams = view.layoutParams
            // Margins are set only when the parent supplies MarginLayoutParams. Otherwise the view
            // keeps its position, but the insets are still dispatched.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.setMargins(0, rootMarginTop, 0, rootMarginBottom)
                view.layoutParams = layoutParams
            }

            val consumedInsets = Insets.of(
                insets.left,
                insets.top - if (isTopInsetConsumed) rootMarginTop else 0,
                insets.right,
                insets.bottom - if (isBottomInsetConsumed) rootMarginBottom else 0
            )
            // The subclass receives the full system-bar insets, not the adjusted ones.
            onApplyWindowInsets(insets)

            // The builder keeps every other inset type from wi and replaces only the system bars.
            // The result is what child views receive.
            val builder = WindowInsetsCompat.Builder(wi)

            builder.setInsets(7, consumedInsets)
            builder.build()
        }
    }

    /**
     * Does nothing if no color was set. Clearing the saved values lets the next set call capture
     * the current state again.
     */
    fun resetNavigationBarColor() {
        if (previousNavigationBarColor != null) {
            requireActivity().window.navigationBarColor = previousNavigationBarColor!!
            previousNavigationBarColor = null
        }

        if (isPreviousLightNavigationBar != null) {
            windowInsetsController.isAppearanceLightNavigationBars = isPreviousLightNavigationBar!!
            isPreviousLightNavigationBar = null
        }
    }

    fun resetStatusBarColor() {
        if (previousStatusBarColor != null) {
            requireActivity().window.statusBarColor = previousStatusBarColor!!
            previousStatusBarColor = null
        }

        if (isPreviousLightStatusBar != null) {
            windowInsetsController.isAppearanceLightStatusBars = isPreviousLightStatusBar!!
            isPreviousLightStatusBar = null
        }
    }

    /**
     * Must be called before the view is created, otherwise an IllegalStateException is thrown.
     * @param isEnabled enable bottom immersive mode for this fragment.
     * This will draw the fragment view into the inset; when disabled, a bottom margin for the height of the bottom inset is applied.
     * @param isInsetConsumed if true, indicate the bottom inset is consumed when enabled immersive mode,
     * and dispatching consumed inset (bottom inset minus the margin you applied) to the child views.
     * Otherwise, dispatching all insets to the child views.
     * Default is true, it means tht the inset is consumed.
     */
    fun setBottomImmersiveMode(isEnabled: Boolean, isInsetConsumed: Boolean = true) {
        if (view != null) {
            throw IllegalStateException("Can not call setBottomImmersiveMode() after view created.")
        }

        isBottomImmersiveModeEnabled = isEnabled
        isBottomInsetConsumed = isInsetConsumed
    }

    /**
     * Must be called before the view is created, otherwise an IllegalStateException is thrown.
     * @param isEnabled enable top immersive mode for this fragment.
     * This will draw the fragment view into the inset; when disabled, a top margin for the height of the top inset is applied.
     * @param isInsetConsumed if true, indicate the top inset is consumed when enabled immersive mode,
     * and dispatching consumed inset (top inset minus the margin you applied) to the child views.
     * Otherwise, dispatching all insets to the child views.
     * Default is true, it means tht the inset is consumed.
     */
    fun setTopImmersiveMode(isEnabled: Boolean, isInsetConsumed: Boolean = true) {
        if (view != null) {
            throw IllegalStateException("Can not call setTopImmersiveMode() after view created.")
        }

        isTopImmersiveModeEnabled = isEnabled
        isTopInsetConsumed = isInsetConsumed
    }

    /**
     * Must be called before the view is created, otherwise an IllegalStateException is thrown.
     */
    fun setWindowInsetsEnabled(isEnabled: Boolean) {
        if (view != null) {
            throw IllegalStateException("Can not call setWindowInsetsEnabled() after view created.")
        }

        isWindowInsetsEnabled = isEnabled
    }

    fun showNavigationBar() {
        windowInsetsController.show(2)
    }

    fun showStatusBar() {
        windowInsetsController.show(1)
    }
}
