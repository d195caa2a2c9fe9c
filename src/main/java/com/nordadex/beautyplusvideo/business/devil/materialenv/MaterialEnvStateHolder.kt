/*
 * Holds an editable DuffleConfig for a debug screen as a StateFlow. The flow starts with the
 * repository's duffleConfig and is replaced by the stored preferences once the init coroutine
 * finishes. The change methods only swap the in-memory value for a modified copy. Nothing is
 * written back until applyDuffleConfig or resetDefaultDuffleConfig calls setDuffleConfig on
 * viewModelScope and then shows a long toast.
 */
package com.nordadex.beautyplusvideo.business.devil.materialenv

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleConfig
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MaterialEnvStateHolder(
    private val settingsRepository: SettingsRepository,
) : BasicStateHolder() {

    private val _duffleConfig: MutableStateFlow<DuffleConfig> = MutableStateFlow(settingsRepository.duffleConfig)
    val duffleConfig: StateFlow<DuffleConfig> = _duffleConfig

    init {
        // Load the stored config, falling back to the repository's default one.
        viewModelScope.launch {
            // The repository default is passed to getDuffleConfig, and the same default is used
            // when that call returns null.
            val config = settingsRepository.materialPreferences.getDuffleConfig(settingsRepository.duffleConfig) ?: settingsRepository.duffleConfig
            _duffleConfig.value = config
        }
    }

    fun resetDefaultDuffleConfig() {
        // The default is copied into the flow before the coroutine starts, so observers see the
        // reset before it is persisted.
        _duffleConfig.value = settingsRepository.duffleConfig.copy()
        viewModelScope.launch {
            settingsRepository.setDuffleConfig(_duffleConfig.value)
            Toast.makeText(App.context, "重置成功！请手动重启应用", Toast.LENGTH_LONG).show()
        }
    }

    fun applyDuffleConfig() {
        viewModelScope.launch {
            // Saves whatever value the flow holds when the coroutine runs, including every edit
            // made through the change methods.
            settingsRepository.setDuffleConfig(_duffleConfig.value)
            Toast.makeText(App.context, "应用成功！请手动重启应用", Toast.LENGTH_LONG).show()
        }
    }

    fun changePlatform(isAndroid: Boolean) {
        // Each change method builds a new copy of the whole config with one field changed, and it
        // stays in memory until applied.
        _duffleConfig.value = _duffleConfig.value.copy(enableAndroidEnv = isAndroid)
    }

    fun changePreEnvCode(code: String?) {
        _duffleConfig.value = _duffleConfig.value.copy(preEnvCode = code)
    }

    fun enableDebugEnv(enable: Boolean) {
        _duffleConfig.value = _duffleConfig.value.copy(enableDebugEnv = enable)
    }

    fun enablePreEnv(enable: Boolean) {
        _duffleConfig.value = _duffleConfig.value.copy(enablePreEnv = enable)
    }
}
