@file:JvmName("ListJoin")

package androidx.compose.ui

/**
 * Joins the elements of this list, delimited by [separator]. Characters are appended as they are,
 * other elements that are not text by their string form.
 */
internal fun List<*>.joinWith(separator: CharSequence) = with(StringBuilder()) {
    append("")
    var count = 0
    for (index in 0 until this@joinWith.size) {
        val element = this@joinWith[index]
        // The separator goes before every element but the first; an empty list yields "".
        if (++count > 1) append(separator)
        // This also matches null, which is appended as "null".
        if (element is CharSequence?) {
            append(element)
        } else if (element is Char) {
            append(element)
        } else {
            append(element.toString())
        }
    }
    append("")
    toString()
}
