/*
 * Loads text colors from the bundled TextColors.json asset and exposes them as a StateFlow. The
 * JSON is an array of strings, and each string is split on commas into red, green and blue.
 * Parsing runs on the IO dispatcher in the app-wide scope, so onLoadInitialData returns before the
 * list is filled, and colors stays empty until then.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import android.content.Context
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.beautyplusvideo.utils.StreamUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class TextColorRepository(
    private val context: Context
) : Repository("text_color_repository", 1) {
    private val mutableColors = MutableStateFlow(emptyList<TextColor>())
    val colors: StateFlow<List<TextColor>> = mutableColors

    override suspend fun onLoadInitialData() {
        // The scope is App.scope, not the caller's coroutine, so cancelling the caller does not
        // stop the load.
        App.scope.launch(Dispatchers.IO) {
            val json = StreamUtils.getStringFromAssert(context, "TextColors.json")
            Json {
                ignoreUnknownKeys = true
            }.decodeFromString(ListSerializer(String.serializer()), json).map { line ->
                // Each entry is "red,green,blue"
                val colors = line.split(",")
                TextColor().apply {
                    // Example: "255,128,0" gives red 255, green 128 and blue 0. Parts past the
                    // third are ignored, missing parts stay 0, and a part that is not a number
                    // throws NumberFormatException.
                    colors.forEachIndexed { index, v ->
                        when (index) {
                            0 -> {
                                red = v.toInt()
                            }
                            1 -> {
                                green = v.toInt()
                            }
                            2 -> {
                                blue = v.toInt()
                            }
                        }
                    }
                }
            }.run {
                mutableColors.value = this
            }
        }
    }
}
