/*
 * Carries a nullable MediaType through a navigation Bundle as its enum name, matching names
 * case-insensitively when reading or parsing.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import android.os.Bundle

import com.nordadex.androidx.arch.core.data.datasource.media.MediaType

import navargs.ArgType

class MediaTypeNavType : ArgType<MediaType?>() {
    /**
     * A missing key gives null, and a name that matches no constant makes first throw
     * NoSuchElementException.
     */
    override fun get(bundle: Bundle, key: String): MediaType? {
        // The stored enum name is matched without regard to case
        return bundle.getString(key)?.let { name ->
            MediaType::class.java.enumConstants!!.first { it.name.equals(name, ignoreCase = true) }
        }
    }

    override fun put(bundle: Bundle, key: String, value: MediaType?) {
        // A null value is stored as a null string.
        bundle.putString(key, value?.name)
    }

    /**
     * Unknown names throw IllegalArgumentException here instead.
     */
    override fun parse(value: String): MediaType =
            MediaType::class.java.enumConstants!!.firstOrNull { it.name.equals(value, ignoreCase = true) }
                    ?: throw IllegalArgumentException("Enum value $value not found for type ${MediaType::class.java.name}.")
}
