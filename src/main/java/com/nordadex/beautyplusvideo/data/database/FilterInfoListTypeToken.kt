/*
 * Subclassing TypeToken keeps the full List<FilterInfoEntity> type available to Gson despite
 * erasure.
 */
package com.nordadex.beautyplusvideo.data.database

import com.google.gson.reflect.TypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.FilterTagEntity

class FilterInfoListTypeToken : TypeToken<List<FilterTagEntity.FilterInfoEntity>>()
