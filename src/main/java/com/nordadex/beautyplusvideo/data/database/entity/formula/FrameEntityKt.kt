/*
 * Compile-time table name under which frame entities are stored.
 */
@file:JvmName("FrameEntityKt")

package com.nordadex.beautyplusvideo.data.database.entity.formula

const val FRAME_TABLE_NAME = "frame_entity"
