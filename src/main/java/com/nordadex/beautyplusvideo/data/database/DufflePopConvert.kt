/*
 * Room type converters that store Trigger and PopupConfig as JSON text through
 * kotlinx.serialization, encoding with the default Json and decoding leniently.
 */
package com.nordadex.beautyplusvideo.data.database

import androidx.room.TypeConverter
import com.nordadex.beautyplusvideo.data.database.entity.PopupConfig
import com.nordadex.beautyplusvideo.data.database.entity.Trigger
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DufflePopConvert {
    /**
     * Encodes with the nullable type, so a null Trigger becomes the JSON literal null.
     */
    @TypeConverter
    fun triggerToJson(from: Trigger?): String {
        return Json.encodeToString(from)
    }

    /**
     * Builds a Json with ignoreUnknownKeys on every call, so stored JSON that carries extra fields
     * still decodes instead of throwing.
     */
    @TypeConverter
    fun json2Trigger(json: String): Trigger {
        return Json { ignoreUnknownKeys = true }.decodeFromString(Trigger.serializer(), json)
    }

    @TypeConverter
    fun popupConfigToJson(from: PopupConfig?): String {
        return Json.encodeToString(from)
    }

    @TypeConverter
    fun json2PopupConfig(json: String): PopupConfig {
        return Json { ignoreUnknownKeys = true }.decodeFromString(PopupConfig.serializer(), json)
    }
}
