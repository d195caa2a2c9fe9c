/*
 * Gives Gson the generic type for parsing a JSON list of MakeUpEntity.
 */
package com.nordadex.beautyplusvideo.data.repository.makeup

import com.google.gson.reflect.TypeToken
import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

class MakeUpListTypeToken : TypeToken<List<MakeUpEntity>>()
