package com.nordadex.beautyplusvideo.business.album

import android.os.Bundle
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import navargs.ArgType

/**
 * Stores a MediaType in a Bundle as its enum name. A null value is written as a null string and
 * read back as null.
 */
class MediaTypeSaver : ArgType<MediaType>(MediaType::class.java) {
    override fun parseValue(value: String): MediaType {
        // Matching ignores case, so "video" and "VIDEO" parse to the same constant. An unknown
        // name throws IllegalArgumentException.
        return checkNotNull(MediaType::class.java.enumConstants).find { it.name.equals(value, ignoreCase = true) }
            ?: throw IllegalArgumentException("Enum value $value not found for type ${MediaType::class.java.name}.")
    }

    override fun getValue(bundle: Bundle, key: String): MediaType? {
        return bundle.getString(key)?.let { valueName ->
            checkNotNull(MediaType::class.java.enumConstants).first { it.name.equals(valueName, ignoreCase = true) }
        }
    }

    override fun putValue(bundle: Bundle, key: String, value: MediaType?) {
        bundle.putString(key, value?.name)
    }
}

/**
 * Uses the same name-based, case-insensitive scheme for DetectionType.
 */
class DetectionTypeSaver : ArgType<DetectionType?>(DetectionType::class.java) {
    override fun parseValue(value: String): DetectionType {
        return checkNotNull(DetectionType::class.java.enumConstants).find { it.name.equals(value, ignoreCase = true) }
            ?: throw IllegalArgumentException("Enum value $value not found for type ${DetectionType::class.java.name}.")
    }

    override fun getValue(bundle: Bundle, key: String): DetectionType? {
        return bundle.getString(key)?.let { valueName ->
            checkNotNull(DetectionType::class.java.enumConstants).first { it.name.equals(valueName, ignoreCase = true) }
        }
    }

    override fun putValue(bundle: Bundle, key: String, value: DetectionType?) {
        bundle.putString(key, value?.name)
    }
}
