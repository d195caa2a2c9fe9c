/*
 * Declares the table name constant used for stored makeup entities.
 */
package com.nordadex.beautyplusvideo.data.database.entity

const val MAKE_UP_TABLE_NAME = "makeup_entity"
