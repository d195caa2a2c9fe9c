/*
 * Room type converters that store string lists, DuffleFileEntity and Effect as JSON text through
 * GsonUtils. Each decoder passes an explicit reflected type.
 */
package com.nordadex.beautyplusvideo.data.database

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.nordadex.beautyplusvideo.data.database.entity.DuffleFileEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.Effect
import com.nordadex.beautyplusvideo.utils.GsonUtils

class DuffleTypeConverters {

    //list<String>和Json互转
    @TypeConverter
    fun listToJson(array: List<String>): String =
        GsonUtils.toJson(array)

    /**
     * A null column maps straight to null without calling Gson. Otherwise the anonymous TypeToken
     * supplies the full List<String> type, which a plain class literal would lose to erasure.
     */
    @TypeConverter
    fun jsonToStringList(value: String?): List<String>? =
        if (value != null)
            GsonUtils.fromJsonNoException<List<String>>(
                value,
                object : TypeToken<List<String>>() {}.type
            )
        else
            null

    @TypeConverter
    fun entityToJson(value: DuffleFileEntity?): String =
        GsonUtils.toJson(value)

    /**
     * Unlike the other decoders, this one passes json to GsonUtils without a null check, so null
     * input is left to fromJsonNoException.
     */
    @TypeConverter
    fun jsonToEntity(json: String?): DuffleFileEntity? =
        GsonUtils.fromJsonNoException<DuffleFileEntity>(
            json,
            object : TypeToken<DuffleFileEntity>() {}.type
        )

    @TypeConverter
    fun effectToJson(value: Effect?): String =
        GsonUtils.toJson(value)

    @TypeConverter
    fun jsonToEffect(value: String?): Effect? =
        if (value != null)
            GsonUtils.fromJsonNoException<Effect>(
                value,
                object : TypeToken<Effect>() {}.type
            )
        else
            null
}
