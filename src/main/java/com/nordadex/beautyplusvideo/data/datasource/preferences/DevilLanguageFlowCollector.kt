/*
 * Converts each upstream value, expected to be a String or null, into the first Language whose
 * locale language tag equals it, or emits null.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import com.nordadex.beautyplusvideo.business.devil.language.Language
import kotlinx.coroutines.flow.FlowCollector

class DevilLanguageFlowCollector(
    private val downstream: FlowCollector<Language?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-String value throws ClassCastException, while null and empty strings skip the
        // lookup and emit null.
        downstream.emit((value as String?)?.takeIf {
            it.isNotEmpty()
        }?.let { rawValue ->
            for (language in Language.values()) {
                if (rawValue == language.locale.toLanguageTag()) {
                    return@let language
                }
            }
            return@let null
        })
    }
}
