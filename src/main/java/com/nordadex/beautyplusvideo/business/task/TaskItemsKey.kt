/*
 * Maps a list index to a key by applying the key function to that list's item.
 */
package com.nordadex.beautyplusvideo.business.task

internal class TaskItemsKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
