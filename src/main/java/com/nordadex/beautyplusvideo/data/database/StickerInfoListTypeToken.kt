/*
 * Subclassing TypeToken keeps the full List<StickerInfoEntity> type available to Gson despite
 * erasure.
 */
package com.nordadex.beautyplusvideo.data.database

import com.google.gson.reflect.TypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity

class StickerInfoListTypeToken : TypeToken<List<StickerPackTagEntity.StickerInfoEntity>>()
