package androidx.compose.ui.text.platform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.ktor.http.URLProtocol
import io.ktor.http.isSecure
import kotlinx.coroutines.CoroutineScope

/**
 * Library calls the app's code makes under this R8 name: a view model's viewModelScope, and
 * whether a Ktor URL protocol is secure.
 */
object f {
    @JvmStatic
    fun a(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun b(protocol: URLProtocol): Boolean = protocol.isSecure()
}
