package com.nordadex.beautyplusvideo.business.editor

object ItemOrderComparator : Comparator<EditorActionListener> {
    /**
     * Sorts by canHandle() descending (listeners that can handle come first); a null listener throws NullPointerException.
     */
    override fun compare(a: EditorActionListener?, b: EditorActionListener?): Int {
        return b!!.canHandle().compareTo(a!!.canHandle())
    }
}
