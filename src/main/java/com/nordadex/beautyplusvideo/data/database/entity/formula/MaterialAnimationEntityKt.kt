/*
 * Declares the database table name used for material animation entity rows.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

const val MATERIAL_ANIMATION_TABLE_NAME = "material_animation_entity"
