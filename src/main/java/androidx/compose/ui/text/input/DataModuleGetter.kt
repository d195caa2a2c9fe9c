package androidx.compose.ui.text.input

import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.DataModule

// The DataModule that App holds (its data-ready flags).
internal object DataModuleGetter {
    @JvmStatic
    fun get(): DataModule = App.modules[DataModule::class.java] as DataModule
}
