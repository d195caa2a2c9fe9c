/*
 * Table-name constants for filter tag and filter info records, in FilterTagEntityKt.
 */
@file:JvmName("FilterTagEntityKt")

package com.nordadex.beautyplusvideo.data.database.entity.formula

const val FILTER_TAG_ENTITY_TABLE_NAME = "filter_tag_entity"

const val FILTER_INFO_ENTITY_TABLE_NAME = "filter_info_entity"
