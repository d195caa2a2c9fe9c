/*
 * Compile-time table names for formula tag and formula info rows.
 */
@file:JvmName("FormulaTagEntityKt")

package com.nordadex.beautyplusvideo.data.database.entity.formula

const val FORMULA_ENTITY_TABLE_NAME = "formula_tag_entity"

const val FORMULA_INFO_TABLE_NAME = "formula_info_entity"
