/*
 * Captures the generic List<FrameEntity> type so Gson can parse JSON frame lists.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import com.google.gson.reflect.TypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.FrameEntity

class FrameListTypeToken : TypeToken<List<FrameEntity>>()
