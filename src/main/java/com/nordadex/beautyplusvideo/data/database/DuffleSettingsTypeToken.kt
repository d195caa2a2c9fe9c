/*
 * Gson TypeToken subclass that captures TaskCache for reflective deserialization.
 */
package com.nordadex.beautyplusvideo.data.database

import com.google.gson.reflect.TypeToken
import app.multitask.TaskCache

class DuffleSettingsTypeToken : TypeToken<TaskCache>()
