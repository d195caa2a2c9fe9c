/*
 * Provides one lazily built Gson in which every type adapter is wrapped by GsonTypeAdapterFactory,
 * so a value that fails to read becomes null and a failed write is dropped instead of aborting the
 * whole conversion. fromJsonNoException and toJson both use that shared instance. UriTypeAdapter
 * converts a Uri to its string form and back.
 */
package com.nordadex.beautyplusvideo.utils

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type

object GsonUtils {

    /**
     * Built on first use and shared afterwards; the factory applies to every type this instance
     * handles, including nested fields.
     */
    private val gson: Gson by lazy {
        GsonBuilder().registerTypeAdapterFactory(GsonTypeAdapterFactory()).create()
    }

    /**
     * Returns null rather than throwing, and a null json also yields null from Gson itself.
     */
    fun <T> fromJsonNoException(json: String?, typeOfT: Type?): T? {
        return try {
            gson.fromJson(json, typeOfT)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun toJson(o: Any?): String {
        return gson.toJson(o)
    }

    class UriTypeAdapter : JsonDeserializer<Uri?>, JsonSerializer<Uri?> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Uri {
            return Uri.parse(json?.asString)
        }

        override fun serialize(src: Uri?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return JsonPrimitive(src.toString())
        }

    }

    class GsonTypeAdapterFactory : TypeAdapterFactory {
        override fun <T : Any?> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T> {
            // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise
            // pick, so the wrapper can call it without recursing into itself.
            val delegateAdapter = gson.getDelegateAdapter(this@GsonTypeAdapterFactory, type)
            return object : TypeAdapter<T>() {
                // A Throwable from the delegate is swallowed, so serialization moves on to the
                // next value.
                override fun write(out: JsonWriter, value: T?) {
                    try {
                        delegateAdapter.write(out, value)
                    } catch (ignore: Throwable) {
                        // do nothings
                    }
                }

                // Because every adapter is wrapped, a field whose value fails to read becomes null
                // while its sibling fields still parse.
                override fun read(`in`: JsonReader): T? {
                    try {
                        return delegateAdapter.read(`in`)
                    } catch (ignore: Throwable) {
                        consumeAll(`in`)
                    }
                    return null
                }

                // Skips one value recursively without building it. For example, with {"a":[1,2]}
                // it opens the object, reads the name "a", skips 1 and 2, closes the array and
                // then closes the object.
                private fun consumeAll(reader: JsonReader) {
                    if (!reader.hasNext()) {
                        return
                    }
                    when (reader.peek()) {
                        JsonToken.BEGIN_ARRAY -> {
                            reader.beginArray()
                            while (reader.hasNext()) consumeAll(reader)
                            reader.endArray()
                        }

                        JsonToken.BEGIN_OBJECT -> {
                            reader.beginObject()
                            while (reader.hasNext()) consumeAll(reader)
                            reader.endObject()
                        }

                        JsonToken.END_ARRAY -> {
                            reader.endArray()
                        }

                        JsonToken.END_OBJECT -> {
                            reader.endObject()
                        }

                        // A name is skipped together with the value that follows it, so each
                        // object loop consumes whole entries.
                        JsonToken.NAME -> {
                            reader.nextName()
                            consumeAll(reader)
                        }

                        // Numbers are read with nextString, so a number of any size is skipped
                        // without numeric conversion.
                        JsonToken.STRING, JsonToken.NUMBER -> {
                            reader.nextString()
                        }

                        JsonToken.BOOLEAN -> {
                            reader.nextBoolean()
                        }

                        JsonToken.NULL -> {
                            reader.nextNull();
                        }

                        else -> {}
                    }
                }

            }
        }


    }

}
