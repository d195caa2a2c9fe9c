package com.nordadex.beautyplusvideo.data.database.entity.formula

/**
 * Table name constants; reuse them instead of repeating the string literals.
 */
const val MUSIC_TAG_ENTITY_TABLE_NAME = "music_tag_entity"
const val MUSIC_INFO_ENTITY_TABLE_NAME = "music_info_entity"
