/*
 * Draws the dim layer behind a dialog as a black View whose alpha is the dim amount.
 * DialogNavigator supplies that amount in the arguments, and it is also written to saved state.
 */
package com.nordadex.androidx.navigation.fragment.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Dimmed black background shown behind a dialog.
 */
class DialogBackground : Fragment() {

    /**
     * Falls back to 0.6 when the argument is absent or not a Float.
     */
    private val backgroundDimAmount: Float by lazy {
        (requireArguments().get("backgroundDimAmount") as? Float) ?: 0.6f
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that after recreation onViewCreated reads the amount from the state bundle
        // before the arguments.
        outState.putFloat("backgroundDimAmount", backgroundDimAmount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(Color.BLACK)
        val dimAmount = savedInstanceState?.let { (it.get("backgroundDimAmount") as? Float) } ?: backgroundDimAmount
        // An alpha of 0.6 over black, for example, darkens whatever lies below by 60 percent.
        view.alpha = dimAmount
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View(inflater.context)
    }
}
