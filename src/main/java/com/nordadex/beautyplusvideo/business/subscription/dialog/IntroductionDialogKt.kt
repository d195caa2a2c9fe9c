/*
 * Opens IntroductionDialog without animation and passes its "isPositive" result, or false if
 * absent, to onDismiss in scope; a null from showDialog skips the callback.
 */
@file:JvmName("IntroductionDialogKt")

package com.nordadex.beautyplusvideo.business.subscription.dialog

import com.nordadex.androidx.navigation.fragment.NavController
import kotlinx.coroutines.CoroutineScope

fun NavController.showIntroductionDialog(
    scope: CoroutineScope,
    onDismiss: (Boolean) -> Unit
) {

    showDialog(IntroductionDialog) {
        animated = false
    }?.onDismiss(
        scope = scope
    ) { result ->

        onDismiss.invoke(result.getBoolean("isPositive") ?: false)

    }

}
