/*
 * Keeps a tab's formula snapshot, which is written on hide and is null until then.
 */
package com.nordadex.beautyplusvideo.business.editor.tab

import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean

abstract class AbsRestorableTabStateHolder : BasicStateHolder() {
    var lastFormulaBean: FormulaDetailBean? = null
}
