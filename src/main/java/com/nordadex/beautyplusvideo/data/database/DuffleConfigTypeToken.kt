/*
 * Gson TypeToken subclass that captures MediaMessage for reflective deserialization.
 */
package com.nordadex.beautyplusvideo.data.database

import com.google.gson.reflect.TypeToken
import app.multitask.MediaMessage

class DuffleConfigTypeToken : TypeToken<MediaMessage>()
