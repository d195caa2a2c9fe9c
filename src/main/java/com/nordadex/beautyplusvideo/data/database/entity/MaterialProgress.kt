/*
 * Pairs any material with its download progress, serializable and compared by value.
 */
package com.nordadex.beautyplusvideo.data.database.entity

import kotlinx.serialization.Serializable

/**
 * description：材料下载进度
 */
@Serializable
data class MaterialProgress<Material>(
    val material: Material,
    var progress: Int//下载进度
) {
    /**
     * Equal when both material and progress match; the type argument is ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MaterialProgress<*>) {
            material == other.material && progress == other.progress
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // A null material contributes zero.
        var result = material?.hashCode() ?: 0
        result = progress.hashCode() + result
        return result
    }
}
