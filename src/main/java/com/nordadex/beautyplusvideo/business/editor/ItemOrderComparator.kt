package com.nordadex.beautyplusvideo.business.editor

object ItemOrderComparator : Comparator<EditorActionListener> {
    /**
     * Sorts by onAction() descending; a null listener throws NullPointerException.
     */
    override fun compare(a: EditorActionListener?, b: EditorActionListener?): Int {
        return b!!.onAction().compareTo(a!!.onAction())
    }
}
