/*
 * Table names for the sticker item and sticker pack database tables.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

const val STICKER_INFO_TABLE_NAME = "sticker_info_entity"

const val STICKER_PACK_TABLE_NAME = "sticker_pack_entity"
