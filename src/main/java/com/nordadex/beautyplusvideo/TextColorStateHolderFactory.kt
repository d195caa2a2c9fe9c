/*
 * Builds a TextColorStateHolder for Koin with the text color repository resolved from the provided
 * scope, returning the holder as a ViewModel.
 */
package com.nordadex.beautyplusvideo

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.color.TextColorStateHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class TextColorStateHolderFactory : Lambda<ViewModel>(2),
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // The get call takes its type from textColorRepository's declared type.
        return TextColorStateHolder(
            textColorRepository = p1.get(null, null),
        )
    }
}
