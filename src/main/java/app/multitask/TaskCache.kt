/*
 * A serializable holder for a task's upload URL, polling message id and download URL.
 */
package app.multitask

import kotlinx.serialization.Serializable

@Serializable
data class TaskCache(
    var uploadUrl: String? = null,
    var pollingMsgId: String? = null,
    var downloadUrl: String? = null
)
