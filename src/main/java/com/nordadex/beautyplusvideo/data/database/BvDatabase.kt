/*
 * Declares an abstract RoomDatabase subclass with seventeen abstract accessors, each returning one
 * DAO type. The DAOs cover music, stickers, backgrounds, text, filters, formulas, frames, makeup
 * and material animation. A concrete subclass must implement every accessor, and callers reach
 * each DAO through that subclass.
 */
package com.nordadex.beautyplusvideo.data.database

import androidx.room.RoomDatabase
import com.nordadex.beautyplusvideo.data.database.dao.BackgroundTemplateDao
import com.nordadex.beautyplusvideo.data.database.dao.DufflePopDao
import com.nordadex.beautyplusvideo.data.database.dao.FilterInfoDao
import com.nordadex.beautyplusvideo.data.database.dao.FilterTagDao
import com.nordadex.beautyplusvideo.data.database.dao.FormulaInfoDao
import com.nordadex.beautyplusvideo.data.database.dao.FormulaTagDao
import com.nordadex.beautyplusvideo.data.database.dao.FrameDao
import com.nordadex.beautyplusvideo.data.database.dao.MakeUpDao
import com.nordadex.beautyplusvideo.data.database.dao.MaterialAnimationDao
import com.nordadex.beautyplusvideo.data.database.dao.MusicInfoDao
import com.nordadex.beautyplusvideo.data.database.dao.MusicTagDao
import com.nordadex.beautyplusvideo.data.database.dao.StickerInfoDao
import com.nordadex.beautyplusvideo.data.database.dao.StickerPackDao
import com.nordadex.beautyplusvideo.data.database.dao.TextAnimationDao
import com.nordadex.beautyplusvideo.data.database.dao.TextFontDao
import com.nordadex.beautyplusvideo.data.database.dao.TextTemplateInfoDao
import com.nordadex.beautyplusvideo.data.database.dao.TextTemplateTagDao

abstract class BvDatabase : RoomDatabase() {
    /**
     * Empty companion object; BvDatabase.Companion can still serve as a receiver for extension
     * functions.
     */
    companion object {}

    /**
     * Accessor names do not match the DAO types they return: this one yields MusicInfoDao and
     * getTriggerDao yields MusicTagDao. Choose an accessor by its return type, not by its name.
     */
    abstract fun getPopupConfigDao(): MusicInfoDao

    abstract fun getTriggerDao(): MusicTagDao

    abstract fun getMediaDao(): StickerInfoDao

    abstract fun getDuffleFileDao(): StickerPackDao

    abstract fun getFormulaTagDao(): BackgroundTemplateDao

    abstract fun getEffectDao(): TextAnimationDao

    abstract fun getFilterTagDao(): TextFontDao

    abstract fun getStickerPackDao(): TextTemplateInfoDao

    abstract fun getTextTemplateDao(): TextTemplateTagDao

    abstract fun getAudioDao(): DufflePopDao

    abstract fun getImageDao(): FilterInfoDao

    abstract fun getVideoDao(): FilterTagDao

    abstract fun getProjectDao(): FormulaInfoDao

    abstract fun getDraftDao(): FormulaTagDao

    abstract fun getUserDao(): FrameDao

    abstract fun getHistoryDao(): MakeUpDao

    abstract fun getTemplateDao(): MaterialAnimationDao
}
