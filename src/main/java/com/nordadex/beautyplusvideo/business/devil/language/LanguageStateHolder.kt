/*
 * Holds the language state: a fixed list of every Language value and a StateFlow of the selected
 * one. Stored values arrive through DevilLanguageFlow, built from the repository's language flow.
 * setLanguage writes to the repository's preference data store, so a new choice reaches
 * selectLanguage only through that flow. The StateFlow starts as null and is active only while it
 * has collectors.
 */
package com.nordadex.beautyplusvideo.business.devil.language

import androidx.lifecycle.viewModelScope
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.devil.DevilRepository
import com.nordadex.androidx.data.preferences.writeData
import com.nordadex.beautyplusvideo.data.datasource.preferences.DevilPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.DevilLanguageFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LanguageStateHolder(
    private val devilRepository: DevilRepository
) : BasicStateHolder() {

    val languages: List<Language> by lazy { Language.values().toList() }

    // Falls back to the system locale when no language has been stored
    val selectLanguage: StateFlow<Language?> = DevilLanguageFlow(devilRepository.languageFlow)
        .map {
            it ?: run {
                // Only the first system locale is compared, by full tag: en-US matches a Language
                // tagged en-US but not one tagged en, and no match yields null.
                val language = App.context.resources.configuration.locales[0].toLanguageTag()
                languages.firstOrNull { language == it.locale.toLanguageTag() }
            }
        }
        .stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(), null
        )

    fun setLanguage(language: Language) {
        viewModelScope.launch {
            val preferences = devilRepository.preferences
            // Stores the BCP 47 tag, the same form the fallback compares.
            writeData(preferences.dataStore, DevilPreferences.selectLanguage, language.locale.toLanguageTag())
        }
    }

}
