/*
 * Subclassing TypeToken keeps the full List<MusicInfoEntity> type available to Gson despite
 * erasure.
 */
package com.nordadex.beautyplusvideo.data.database

import com.google.gson.reflect.TypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.MusicTagEntity

class MusicInfoListTypeToken : TypeToken<List<MusicTagEntity.MusicInfoEntity>>()
