/*
 * Gson TypeToken subclass that captures DuffleOptionData for reflective deserialization.
 */
package com.nordadex.beautyplusvideo.data.database

import com.google.gson.reflect.TypeToken
import app.multitask.DuffleOptionData

class DuffleOptionTypeToken : TypeToken<DuffleOptionData>()
