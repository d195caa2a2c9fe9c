/*
 * Subclassing TypeToken keeps the full List<FormulaInfoEntity> type available to Gson despite
 * erasure.
 */
package com.nordadex.beautyplusvideo.data.database

import com.google.gson.reflect.TypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

class FormulaInfoListTypeToken : TypeToken<List<FormulaTagEntity.FormulaInfoEntity>>()
