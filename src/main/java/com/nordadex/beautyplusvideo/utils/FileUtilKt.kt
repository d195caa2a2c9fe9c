/*
 * Ensures every ancestor directory of a file exists by recursing up the parent chain and creating
 * missing ones, returning false on failure or error.
 */
@file:JvmName("FileUtilKt")

package com.nordadex.beautyplusvideo.utils

import com.nordadex.konnect.logger.Logger
import java.io.File

fun File.makeDirs(): Boolean {
    try {
        parentFile?.let {
            if (it.makeDirs().not()) {
                return false
            }

            if (it.exists().not()) {
                return it.mkdirs()
            }
        }
        return true
    } catch (throwable: Throwable) {
        Logger.d {
            "make dirs error = $throwable"
        }
        return false
    }
}
