/*
 * Describes an enhance job for the multitask system. Its request JSON is params serialized with
 * GsonUtils, and its task type is always ENHANCE. The secondary constructor fills params and a
 * MediaMessage from the same arguments, while the no-argument form leaves params null.
 */
package app.multitask

import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.EnhanceParams as EnhanceOptions
import com.nordadex.beautyplusvideo.multitasking.MultiTaskType
import com.nordadex.beautyplusvideo.utils.GsonUtils

class EnhanceTask2() : AbstractTask() {

    class EnhanceParams(
        val type: EnhanceType,
        val options: EnhanceOptions?,
        val downloadPath: String?
    ) {
        /**
         * Defaults to HD with no options and no download path.
         */
        constructor() : this(EnhanceType.HD, null, null)
    }

    override fun getRequestParamsJson(): String =
        GsonUtils.toJson(params)
    override fun getTaskType(): MultiTaskType =
        MultiTaskType.ENHANCE

    var params: EnhanceParams? = null

    constructor(
        sourcePath: String,
        enhanceType: EnhanceType,
        taskId: String?,
        options: EnhanceOptions?,
        downloadPath: String?,
        mediaType: MediaType,
    ) : this() {
        // A null taskId keeps the inherited value.
        if (taskId != null) this.taskId = taskId
        this.params = EnhanceParams(
            type = enhanceType,
            options = options,
            downloadPath = downloadPath
        )
        // A missing download path becomes an empty string here, while params keeps it null.
        this.mediaMsg = MediaMessage(
            sourcePath = sourcePath,
            downloadPath = downloadPath ?: "",
            mediaType = mediaType
        )
    }

}
