package androidx.activity

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Compose's stringResource, which the app's code calls under this R8 name.
 */
object u_2 {
    @Composable
    @JvmStatic
    fun h(@StringRes id: Int): String = stringResource(id)
}
