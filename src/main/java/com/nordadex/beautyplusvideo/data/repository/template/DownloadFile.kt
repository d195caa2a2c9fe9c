/*
 * Suspends while FileUtil.download fetches the pair's first string into the path given by its
 * second.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import com.nordadex.beautyplusvideo.utils.FileUtil

internal suspend fun downloadFile(urlWithSavePath: Pair<String, String>) {
    FileUtil.download(urlWithSavePath.first, urlWithSavePath.second)
}
