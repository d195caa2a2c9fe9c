/*
 * Wraps FormulaDetailBean in a Gson TypeToken so Gson keeps its full type when deserializing.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import com.google.gson.reflect.TypeToken
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean

class FormulaDetailTypeToken : TypeToken<FormulaDetailBean>()
