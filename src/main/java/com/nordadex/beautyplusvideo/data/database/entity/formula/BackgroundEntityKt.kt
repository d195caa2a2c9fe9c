/*
 * Table name constant for stored template background entities.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

const val TEMPLATE_BACKGROUND_TABLE_NAME = "template_background_entity"
