package androidx.compose.ui.text.input

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.DataModule

// App getter that R8 put in this package: the DataModule that App holds (its data-ready flags).
internal object i_2 {
    @JvmStatic
    fun a(): DataModule = App.modules[DataModule::class.java] as DataModule
}
