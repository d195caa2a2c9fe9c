/*
 * Generic contract for loading one entity of type T by string id.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

interface IFormulaEntityQuery<T> {
    fun loadById(id: String): T
}
