/*
 * The two media categories, image and video, used to pick which kind to query.
 */
package com.nordadex.androidx.arch.core.data.datasource.media

/**
 * 媒体类别
 */
enum class MediaType {
    IMAGE,
    VIDEO
}
