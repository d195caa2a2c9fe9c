/*
 * Lets editor tab screens snapshot and roll back the shared working formula: onHide stores a deep
 * copy in the tab's own state holder, and restoreFormula pushes it back into the studio state
 * holder.
 */
package com.nordadex.beautyplusvideo.business.editor.tab

import androidx.lifecycle.ViewModelProvider

import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.editor.PageStateHolder
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder

abstract class AbsRestorableTabPage : BasicScreen(), TabListener {

    protected abstract fun getTabStateHolder(): AbsRestorableTabStateHolder

    /**
     * Both holders are scoped to the parent fragment, so sibling pages share them, and
     * requireParentFragment throws if there is no parent.
     */
    protected val pageStateHolder: PageStateHolder by lazy {
        ViewModelProvider(requireParentFragment())[PageStateHolder::class.java]
    }

    val studioStateHolder: VideoStudioStateHolder by lazy {
        ViewModelProvider(requireParentFragment())[VideoStudioStateHolder::class.java]
    }

    override fun onShow() {

    }

    override fun onHide() {
        getTabStateHolder().lastFormulaBean = studioStateHolder.workFormulaDetailBean?.deepCopy()
    }

    protected fun restoreFormula() {
        // Does nothing until onHide has stored a snapshot.
        getTabStateHolder().lastFormulaBean?.let {
            studioStateHolder.resetFormulaDetailBean(it)
        }
    }
}
