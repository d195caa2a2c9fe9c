/*
 * Gives Gson the full generic type List<MaterialAnimationEntity>, which a plain class literal
 * cannot carry because of type erasure.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import com.google.gson.reflect.TypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.MaterialAnimationEntity

internal class MaterialAnimationListTypeToken :
    TypeToken<List<MaterialAnimationEntity>>()
