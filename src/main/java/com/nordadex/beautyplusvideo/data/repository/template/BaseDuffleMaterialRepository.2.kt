package com.nordadex.beautyplusvideo.data.repository.template

import android.net.Uri
import androidx.compose.ui.draw.f
import androidx.compose.ui.j_2
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaEntity
import com.nordadex.beautyplusvideo.utils.FileUtil
import io.ktor.client.plugins.i_2
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readBytes
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

fun BaseFormulaEntity.getFileName(withExtension: Boolean): String {
    // A url ending in "b.zip?x=1" yields ".zip".
    val ext = Uri.parse(duffleFile?.url).lastPathSegment?.substringAfterLast(".", "") ?: ""
    val suffix = if (ext.isNotEmpty()) ".$ext" else ""
    val fileName = if (mId.isEmpty()) {
        "download"
    } else {
        mId
    }
    if (withExtension) {
        return fileName + suffix
    }
    return fileName
}

/**
 * 下载文件
 */
suspend fun <T : BaseFormulaEntity> T.requestDownload(
    filePath: String,
    onStart: (suspend (entity: T) -> Unit) = {},
    onProgress: (suspend (entity: T) -> Unit) = {},
    onSuccess: (suspend (entity: T) -> Unit) = {},
    onError: (suspend (entity: T, error: Throwable) -> Unit) = { _, _ -> },
) {
    // onStart always fires first, so a missing url yields onStart followed by onError.
    onStart(this)
    val downloadUrl = duffleFile?.url
    if (downloadUrl == null) {
        onError(this, IllegalArgumentException("url is empty"))
        return
    }
    // The whole parent directory of filePath is deleted, not just the old file, so anything else
    // stored beside it is lost before the download starts.
    File(filePath).parentFile?.let { dir ->
        if (dir.exists()) com.nordadex.beautyplusvideo.utils.FileUtil.deleteDir(dir)
    }
    runCatching {
        val httpClient = j_2.f().a()
        val response: HttpResponse = httpClient.get(downloadUrl) {
            i_2.a(this)
            onDownload { downloaded, totalSize ->
                val progress = (downloaded * 1.0f / totalSize * 100).roundToInt()
                this@requestDownload.downloadProgress = progress
                onProgress(this@requestDownload)
            }
        }
        val byteArray = response.readBytes()
        File(filePath).run {
            // The parent is recreated here because it was deleted above.
            parentFile?.takeIf { !it.exists() }?.mkdirs()
            val fos = FileOutputStream(this)
            fos.write(byteArray)
            fos.close()
        }
        this@requestDownload.downloadProgress = 99
        f.f().debug("Downloader") { "entity:${this@requestDownload.mId} download success." }
        onSuccess(this@requestDownload)
    }.onFailure { e ->
        f.f().debug("Downloader") { "entity:${this@requestDownload.mId} download error:$e" }
        // runCatching also wraps onSuccess, so an exception thrown there reaches onError after
        // onSuccess ran.
        onError(this@requestDownload, e)
    }
}

/**
 * 下载zip压缩包
 */
suspend fun <T : BaseFormulaEntity> requestDownloadZipFile(
    entity: T,
    filePath: String,
    unZipDir: String,
    onStart: suspend (entity: T) -> Unit = {},
    onProgress: suspend (entity: T) -> Unit = {},
    onSuccess: suspend (entity: T) -> Unit = {},
    onError: suspend (entity: T, error: Throwable) -> Unit = { _, _ -> },
) {
    // Download success is reported only after unzipping; unzip failure and download failure both
    // go to onError.
    entity.requestDownload(filePath, onStart, onProgress, {
        if (FileUtil.unZip(filePath, unZipDir)) {
            onSuccess(it)
        } else {
            onError(it, IllegalAccessError("unzip Failed"))
        }
    }, onError)
}
