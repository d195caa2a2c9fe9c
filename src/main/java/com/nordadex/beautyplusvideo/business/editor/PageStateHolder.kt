/*
 * Keeps editor page UI state as a stack of open editor tabs plus an optional sub-function, and
 * exposes flows derived from them. The top of the stack becomes selectTab, which feeds
 * isInSharedTab and hasEditTabShow. The open, close and reset methods run on the main dispatcher
 * and assign a newly built list rather than mutating the current one. This is needed because a
 * list changed in place would not make the StateFlow emit. A separate secondary-list type chooses
 * which tabs the secondary menu offers.
 */
package com.nordadex.beautyplusvideo.business.editor

import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.lifecycle.viewModelScope
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.uikit.safeGet
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PageStateHolder : BasicStateHolder() {
    private val _subFunction: MutableStateFlow<SubFunction?> = MutableStateFlow(null)
    val subFunction: StateFlow<SubFunction?>
        get() = _subFunction

    /**
     * The last element is the topmost (selected) tab, and an empty list means no tab is open.
     */
    private val _tabStack: MutableStateFlow<LinkedList<EditorTab>> = MutableStateFlow(LinkedList())
    var taskId: String = ""

    val selectTab = _tabStack.map {
        if (it.isEmpty()) null else it.last
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val isInSharedTab = selectTab.map {
        it == EditorTab.shareTab
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * True when either a tab is open or a sub-function is set, so it stays true while the stack is
     * empty but a sub-function is shown.
     */
    val hasEditTabShow = selectTab.combine(subFunction) { tab, subFunction ->
        return@combine tab != null || subFunction != null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val _secondaryListType = MutableStateFlow(SecondaryListType.TEXT)
    val secondaryListType: StateFlow<SecondaryListType> = _secondaryListType

    /**
     * Only TEXT maps to a tab set, and every other type yields an empty array.
     */
    val secondaryList = secondaryListType.map {
        when (it) {
            SecondaryListType.TEXT -> arrayOf<EditorTab>(
                EditorTab.textColorTab,
                EditorTab.textFontTab,
                EditorTab.textSizeTab,
                EditorTab.textBasicTab,
            )
            else -> arrayOf<EditorTab>()
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, arrayOf())



    fun closeAllTab() {
        viewModelScope.launch(Dispatchers.Main) {
            _tabStack.value = LinkedList()
        }
    }
    fun closeEditTab(editTab: EditorTab?) {
        viewModelScope.launch(Dispatchers.Main) {
            // The contains check guarantees the backward walk meets editTab before reaching the
            // list start.
            if (editTab != null && _tabStack.value.contains(editTab)) {
                val tabs = LinkedList(_tabStack.value)
                // Moves the iterator past the last element so previous() can walk from the top of
                // the stack.
                val iterator = tabs.listIterator()
                while (iterator.hasNext()) {
                    iterator.next()
                }
                // Pop tabs from the top down to and including editTab
                do {
                    val tab = iterator.previous()
                    iterator.remove()
                } while (tab != editTab)
                _tabStack.value = tabs
            }
        }
    }

    fun closeSecondaryMenu() {
        closeEditTab(EditorTab.secondaryMenuTab)
    }

    fun getPageHintTag(): String? {
        val tab = selectTab.value
        return when {
            tab == EditorTab.textFontTab -> "文字字体hint"
            tab == EditorTab.stickerTab -> "贴纸hint"
            else -> null
        }
    }

    fun openEditTab(editTab: EditorTab?) {
        viewModelScope.launch(Dispatchers.Main) {
            // Returns early if the tab is anywhere in the stack, so a tab is never pushed twice.
            if (_tabStack.value.contains(editTab)) return@launch

            if (editTab != null) {
                val tabs = LinkedList(_tabStack.value)
                var lastTab = tabs.safeGet(tabs.size - 1)
                if (lastTab == editTab) return@launch
                tabs.add(editTab)
                _tabStack.value = tabs
            }
        }
    }

    fun setSecondaryMenuType(type: SecondaryListType) {
        // The type is set immediately, while the stack reset happens later on Main, so
        // secondaryList can update before selectTab does.
        _secondaryListType.value = type
        viewModelScope.launch(Dispatchers.Main) {
            // Replaces the whole stack, leaving the secondary menu as the only open tab.
            val tabs = LinkedList<EditorTab>()
            tabs.add(EditorTab.secondaryMenuTab)
            _tabStack.value = tabs
        }
    }

    fun trackTabClick(tab: EditorTab?) {
        // Only these two tabs produce an analytics event, and any other tab, including null, sends
        // nothing.
        val name = when(tab) {
            EditorTab.textInputTab -> "文字"
            EditorTab.stickerTab -> "贴纸"
            else -> null
        }
        name?.let {
            AnalyticsGetter.get().a("videoedit_func_click") {
                putString("task_id", taskId)
                putString("page_name", "编辑一级页面")
                putString("edit_func", name)
            }
        }
    }

    fun showSubFunction(subFunction: SubFunction?) {
        _subFunction.value = subFunction
    }
}
