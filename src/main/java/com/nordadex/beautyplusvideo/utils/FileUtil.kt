/*
 * Gathers file helpers for checking, deleting, creating, copying, downloading and extracting files
 * on the device. Downloads go through the shared Ktor client from AppModules and write the whole
 * body to a path whose parent directories are first made by File.makeDirs. Asset copying recurses
 * through copyFileDirFromAssets down to copyFromAssets, which clears an old target through the
 * private rename-then-delete deleteFile. Most helpers report failure by returning false and
 * logging through Logger rather than throwing; copyFile instead lets IOException reach the caller.
 */
package com.nordadex.beautyplusvideo.utils

import android.content.Context
import android.text.TextUtils
import androidx.compose.ui.AppModules
import com.nordadex.konnect.logger.Logger
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.timeout
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.readBytes
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipInputStream

object FileUtil {

    /**
     * TextUtils.isEmpty is true for both null and "", so the !! below is reached only with a
     * non-empty path.
     */
    fun exists(path: String?): Boolean {
        return if (!TextUtils.isEmpty(path)) {
            File(path!!).exists()
        } else false
    }

    /**
     * 根据路径删除文件夹
     */
    fun deleteDir(file: File?): Boolean {
        // Returns false when file is null or absent; otherwise the result is only this entry's own
        // delete, since the recursive child results are not checked.
        file?.takeIf { it.exists() }?.let {
            return if (it.isDirectory) {
                val files = it.listFiles()
                if (files != null && files.isNotEmpty()) {
                    // Children are removed first because File.delete removes a directory only when
                    // it has no entries.
                    files.forEach { f -> deleteDir(f) }
                }
                it.delete()
            } else {
                it.delete()
            }
        }
        return false
    }

    /**
     * Makes the parent directories of path, then fetches url and writes the body there; the whole
     * response is held in memory as one byte array before writing.
     */
    suspend fun download(url: String, path: String) {
        if (File(path).makeDirs().not()) {
            return
        }
        // Any exception from the request or the write is caught here and the Result is dropped, so
        // the call returns normally either way.
        runCatching {
            val byteArray = AppModules.httpModule().httpClient.prepareGet(url) {
                // A download may outlast the client's 5 s request limit.
                timeout { requestTimeoutMillis = HttpTimeout.INFINITE_TIMEOUT_MS }
            }.execute().readBytes()
            val file = File(path)
            file.parentFile?.let {
                if (!it.exists()) {
                    it.mkdirs()
                }
            }
            FileOutputStream(file).use { fos ->
                fos.write(byteArray)
            }
        }
    }

    /**
     * 根据String类型的路径递归创建所有所需父目录
     */
    fun createDir(dirName: String) {
        // Only the parent of dirName is created: for "/a/b/c" this makes "/a/b", never "c" itself.
        File(dirName).parentFile?.takeIf {
            !it.exists()
        }?.mkdirs()
    }

    fun copyFileDirFromAssets(context: Context, assetsFilePath: String, targetFilePath: String): Boolean {
        var success = true
        try {
            // AssetManager.list gives an empty array for a plain file, so an empty or null listing
            // is copied as a single file.
            val fileNames = context.assets.list(assetsFilePath)
            if (fileNames.isNullOrEmpty()) {
                success = copyFromAssets(context, assetsFilePath, targetFilePath)
            } else {
                val file = File(targetFilePath)
                file.mkdirs()
                for (fileName in fileNames) {
                    // The non-short-circuit and keeps copying later entries after a failure: true
                    // and false gives false, and the loop still goes on.
                    success = success and copyFileDirFromAssets(context, "$assetsFilePath${File.separator}$fileName", "$targetFilePath${File.separator}$fileName")
                }
            }
        } catch (throwable: IOException) {
            success = false
            Logger.d {
                throwable.toString()
            }
        }
        return success
    }

    /**
     * Copies one asset to targetFilePath in 1 KiB chunks, overwriting any existing file; returns
     * true only if the whole stream was written.
     */
    fun copyFromAssets(context: Context, assetsFilePath: String, targetFilePath: String): Boolean {
        var inStream: InputStream? = null
        var fos: FileOutputStream? = null
        val targetFile = File(targetFilePath)
        return try {
            inStream = context.assets.open(assetsFilePath)
            if (targetFile.exists()) {
                // An existing target is removed via rename-then-delete; the FileOutputStream below
                // recreates it.
                deleteFile(targetFile)
            } else {
                targetFile.parentFile?.mkdirs()
                targetFile.createNewFile()
            }

            fos = FileOutputStream(targetFilePath)
            val buffer = ByteArray(1024)
            var byteCount = 0
            while (inStream.read(buffer).also { byteCount = it } != -1) {
                fos.write(buffer, 0, byteCount)
            }

            true
        } catch (e: Throwable) {
            Logger.d {
                e.toString()
            }

            try {
                // Removes the partial output so a failed copy leaves no truncated file.
                deleteFile(targetFile)
            } catch (e1: Exception) {
                Logger.d {
                    e1.toString()
                }
            }

            false
        } finally {
            // Each stream is closed in its own try, so an error closing one does not skip closing
            // the other.
            fos?.let {
                try {
                    it.close()
                } catch (ex: Exception) {
                    Logger.d {
                        ex.toString()
                    }
                }
            }

            inStream?.let {
                try {
                    it.close()
                } catch (ex: Exception) {
                    Logger.d {
                        ex.toString()
                    }
                }
            }
        }
    }

    /**
     * 将file同层级上的文件重命名，然后在删除它
     */
    private fun deleteFile(file: File?): Boolean {
        // Renames to the same path plus the current millisecond count, so "a.bin" becomes "a.bin"
        // followed by digits, then deletes that name; returns false for null, missing or
        // unrenamable files, which then stay in place.
        file.takeIf { it?.exists() == true }?.also { f ->
            File("${f.absolutePath}${System.currentTimeMillis()}").also {
                if (f.renameTo(it)) {
                    return it.delete()
                }
            }
        }
        return false
    }

    /**
     * Extracts every entry of the zip at unZipfileName under mDestPath, skipping entries whose
     * canonical path leaves that directory; returns false on any error, and files already written
     * stay.
     */
    fun unZip(unZipfileName: String?, mDestPath: String): Boolean {
        var mDestPath = mDestPath
        // The trailing slash keeps the prefix check exact: with "/data/out", an entry resolving to
        // "/data/out2/x" would otherwise pass.
        if (mDestPath.endsWith("/").not()) {
            mDestPath = mDestPath.plus("/")
        }
        val startTime = System.currentTimeMillis()
        var zipFile: ZipInputStream? = null
        var bos: BufferedOutputStream? = null
        try {
            zipFile = ZipInputStream(BufferedInputStream(FileInputStream(unZipfileName)))
            val buffer = ByteArray(4 * 1024)
            while (true) {
                val zipEntry = zipFile.nextEntry ?: break
                val unZipFileName = mDestPath.plus(zipEntry.name)
                val unZipFile = File(unZipFileName)
                // With destination "/data/out/", an entry named "../x" resolves to "/data/x",
                // which fails the check below and is skipped.
                val canonicalPath = unZipFile.canonicalPath
                /**
                 * Prevent zip Path Traversal attack.
                 */
                if (canonicalPath.startsWith(mDestPath).not()) {
                    zipFile.closeEntry()
                    continue
                }

                if (zipEntry.isDirectory) {
                    unZipFile.mkdirs()
                } else {
                    val parentFile = unZipFile.parentFile
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    val fos = FileOutputStream(unZipFile)
                    // The shared 4 KiB buffer also sizes each entry's BufferedOutputStream; bos is
                    // replaced per file and closed after each one.
                    bos = BufferedOutputStream(fos, buffer.size)
                    var realLength = 0
                    while (zipFile.read(buffer, 0, buffer.size).also { realLength = it } != -1) {
                        bos.write(buffer, 0, realLength)
                    }
                    bos.flush()
                    bos.close()
                }
                zipFile.closeEntry()
            }
        } catch (e: Throwable) {
            try {
                bos?.close()
            } catch (ex: IOException) {
            }
            try {
                zipFile?.close()
            } catch (ex: IOException) {
            }
            return false
        }
        // Success is reported only when at least one file was extracted
        val extracted = bos != null
        try {
            bos?.close()
        } catch (ex: IOException) {
        }
        try {
            zipFile?.close()
        } catch (ex: IOException) {
        }
        return extracted
    }

    @Throws(IOException::class)
    fun copyFile(fis: InputStream?, fos: OutputStream?) {
        try {
            StreamUtils.apply {
                copy(fis!!, fos!!)
            }
        } finally {
            StreamUtils.apply {
                close(fis)
                close(fos)
            }
        }
    }
}
