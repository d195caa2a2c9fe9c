/*
 * Produces a lazily built log message for illegal formula data, reporting the framing and page
 * count; the count prints null when pages is null.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.Framing
import com.nordadex.beautyplusvideo.data.database.entity.formula.Page

private class InitWorkIllegalFormulaMessage(
    private val frame: Framing,
    private val pages: List<Page>?,
) : () -> String {

    override fun invoke(): String {
        return "Illegal formula data! frame = $frame, pageCount = ${pages?.size}"
    }
}
