/*
 * Subclassing TypeToken keeps the full List<TextTemplateInfoEntity> type available to Gson despite
 * erasure.
 */
package com.nordadex.beautyplusvideo.data.database

import com.google.gson.reflect.TypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextTemplateTagEntity

class TextTemplateInfoListTypeToken : TypeToken<List<TextTemplateTagEntity.TextTemplateInfoEntity>>()
