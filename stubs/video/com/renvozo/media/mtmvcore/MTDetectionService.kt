// Stand-ins for the native detection service and its helpers (com.renvozo.media.mtmvcore.MTDetectionService,
// MTDetectionUtil): the service keeps the jobs it is given and finishes each at once (the pictures are read when
// their results are parsed: MTARDetectionParse), so a posted job's progress reads 1 and an unknown one -1. A release
// (the engine's shut-down) ends it until it is started again, as the next editor does.
package com.renvozo.media.mtmvcore

open class MTDetectionService {
    private val jobs = LinkedHashSet<String>()
    private val stabilizationJobs = LinkedHashSet<String>()
    private var released = false

    fun startDetectionService(listener: Any?) { released = false }
    fun isNativeRelease(): Boolean = released
    fun release() { released = true; jobs.clear(); stabilizationJobs.clear() }

    fun postUniqueJob(path: String?, jobType: Int, option: Int, extendId: String?): Boolean =
        path != null && !released && jobs.add("$path|$jobType|$option")

    fun removeJob(path: String?, jobType: Int, option: Int): Boolean = jobs.remove("$path|$jobType|$option")

    fun posVideoStabilizationJob(path: String?, extendId: String?): Boolean =
        path != null && !released && stabilizationJobs.add(path)

    fun removeVideoStabilizationJob(path: String?): Boolean = stabilizationJobs.remove(path)

    internal fun hasJob(path: String?): Boolean = jobs.any { it.startsWith("$path|") }
    internal fun hasStabilizationJob(path: String?): Boolean = path in stabilizationJobs

    fun getBodyInOneJobProgress(path: String?): Float = if (jobs.isEmpty()) -1f else 1f
    fun getVideoJobProgress(path: String?): Float = if (stabilizationJobs.isEmpty()) -1f else 1f
}

object MTDetectionUtil {
    @JvmStatic
    fun getDetectionProgressByTrackAndOption(service: MTDetectionService?, track: MTITrack?, option: Int): Float =
        if (service != null && track != null && service.hasJob(track.getPath())) 1f else -1f

    @JvmStatic
    fun getVideoStabilizationProgressByTrack(service: MTDetectionService?, track: MTITrack?): Float =
        if (service != null && track != null && service.hasStabilizationJob(track.getPath())) 1f else -1f
}
