/*
 * Holds the font picker state for the text layer tab. It exposes the repository's font list as a
 * StateFlow and tracks a selected font id, where an empty string means no selection. The id is set
 * from two flows collected in init: the current text layer's fontId, and the repository's download
 * success notifications, which count only when they match the font last requested. The selected
 * font entity is looked up from that id through the repository.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.font

import analytics.AnalyticsSource
import androidx.lifecycle.viewModelScope
import com.nordadex.beautyplusvideo.business.editor.tab.FormulaAnalyticsHelper
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextFontEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextLayer
import com.nordadex.beautyplusvideo.data.repository.template.TextFontRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FontStateHolder constructor(
    internal val fontRepository: TextFontRepository
) : TextLayerTabStateHolder() {

    val formulaAnalyticsHelper by lazy { FormulaAnalyticsHelper("字体", AnalyticsSource.taskId) }

    /**
     * Holds an empty list until the first upstream value arrives, and maps only while something is
     * collecting.
     */
    val textFontData = fontRepository.textFontData
        .map { FontListState(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), FontListState(emptyList()))

    private val _currentSelectedFontId = MutableStateFlow("")
    val currentSelectedFontId: StateFlow<String> get() = _currentSelectedFontId

    /**
     * getFont runs for each new id, including the empty id after clearing. The value stays null
     * until the first lookup finishes.
     */
    val currentSelectedFont = _currentSelectedFontId.map {
        fontRepository.getFont(it)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private var lastClickFontId = ""

    fun requestOneFont(fontEntity: TextFontEntity) {
        // Set before the request is launched, so a later success notification can be matched to
        // it. A newer click overwrites it, so an older download that finishes afterward leaves the
        // selection alone.
        lastClickFontId = fontEntity.mId
        viewModelScope.launch {
            fontRepository.requestOneFont(fontEntity)
        }
    }

    // Selects a font from the repository's notifications only if it is the one last clicked
    private inner class LastClickedFontCollector : FlowCollector<TextFontEntity> {
        override suspend fun emit(value: TextFontEntity) {
            if (lastClickFontId == value.mId)
                _currentSelectedFontId.value = value.mId
        }
    }

    // Follows the font of the current text layer
    private inner class LayerFontIdCollector: FlowCollector<TextLayer> {
        override suspend fun emit(value: TextLayer) {
            // A layer without a font id clears the selection.
            _currentSelectedFontId.value = value.fontId ?: ""
        }
    }

    /**
     * Both collectors write the same id, so whichever flow emits last decides the selection.
     */
    init {
        viewModelScope.launch {
            fontRepository.downloadNotifier.successFlow.collect(LastClickedFontCollector())
        }

        viewModelScope.launch {
            currentTextLayer.filterNotNull().collect(LayerFontIdCollector())
        }
    }

    fun clearSelectedFont() {
        _currentSelectedFontId.value = ""
    }

    class FontListState(
        val fontList: List<TextFontEntity>
    )
}
