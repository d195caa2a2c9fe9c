/*
 * Scans every page of one formula for the material ids it references, sorts them into one bucket
 * per material kind, then resolves each distinct id against the current catalog list of the
 * matching sub-repository of MaterialCenterRepository. The scan also sets isPreset on the
 * formula's text entities, text layers and stickers, so the bean passed in is changed as a side
 * effect. Lookups run bucket by bucket in a fixed order, and for each id the code suspends on the
 * first emission of that repository's flow. Ids with no catalog match are dropped without error.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaEntity
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Holds one formula detail and the repository whose sub-repositories supply the catalog lists;
 * each invoke call rescans the same bean from scratch.
 */
class CollectEntityFromFormula(
    private val formulaDetailBean: FormulaDetailBean,
    private val repository: MaterialCenterRepository
) {

    /**
     * Returns entities grouped by kind in the order frames, material animations, filters, makeups,
     * text templates, fonts, text animations, stickers, music, backgrounds; within a kind they
     * follow first appearance in the scan.
     */
    suspend operator fun invoke(scope: CoroutineScope): ArrayList<BaseFormulaEntity> {
        // Buckets may receive the same id many times, from several placements or pages; each is
        // deduplicated with distinct before lookup.
        val borderIds = arrayListOf<String>()
        val materialAnimationIds = arrayListOf<String>()
        val filterIds = arrayListOf<String>()

        val makeupIds = arrayListOf<String>()
        val textTemplateIds = arrayListOf<String>()
        val textFontIds = arrayListOf<String>()
        val textAnimationIds = arrayListOf<String>()

        val stickerIds = arrayListOf<String>()
        val musicIds = arrayListOf<String>()
        val backgroundIds = arrayListOf<String>()
        val url2PathList = arrayListOf <Pair<String, String>>()

        // A null pages list, or null sub-lists, simply contribute nothing, so a formula with no
        // pages yields an empty result.
        formulaDetailBean.pages?.forEach { singlePage ->
            singlePage.placement?.forEach { placement ->
                placement.borderId?.let { borderIds.add(it) }
                // Opening, ending, looping and group animations from placements, stickers,
                // graphics, giphys and custom stickers all share this one bucket and are resolved
                // against the material animation repository.
                placement.openingAnimation?.mId?.also { materialAnimationIds.add(it) }
                placement.endingAnimation?.mId?.also { materialAnimationIds.add(it) }
                placement.loopingAnimation?.mId?.also { materialAnimationIds.add(it) }
                placement.groupAnimation?.mId?.also { materialAnimationIds.add(it) }
                // Filter and makeup ids are gathered only from pages with enableFunctionTemplate
                // set, so these two buckets stay empty for ordinary pages.
                if (singlePage.enableFunctionTemplate) {
                    placement.featureTemplateMedia?.filter?.mId?.also { filterIds.add(it) }
                    placement.featureTemplateMedia?.makeup?.mId?.also { makeupIds.add(it) }
                }
            }
            singlePage.texts?.forEach { textEntity ->
                textEntity.isPreset = true
                textEntity.mId?.also { textTemplateIds.add(it) }
                // Text layer animations go to a separate bucket from material animations because
                // they are resolved against the text animation repository instead.
                textEntity.textLayers
                    ?.forEach { singleTextLayer ->
                        singleTextLayer.isPreset = true
                        singleTextLayer.fontId?.also { textFontIds.add(it) }
                        singleTextLayer.openingAnimation?.mId?.also { textAnimationIds.add(it) }
                        singleTextLayer.endingAnimation?.mId?.also { textAnimationIds.add(it) }
                        singleTextLayer.loopingAnimation?.mId?.also { textAnimationIds.add(it) }
                        singleTextLayer.groupAnimation?.mId?.also { textAnimationIds.add(it) }
                    }

            }

            singlePage.stickers?.forEach { sticker ->
                sticker.isPreset = true
                // A sticker whose stickerType is 1 is not looked up as a catalog sticker, but its
                // four animations below are still collected.
                if(sticker.stickerType != 1) {
                    sticker.mId?.also { stickerIds.add(it) }
                }
                sticker.openingAnimation?.mId?.also { materialAnimationIds.add(it) }
                sticker.endingAnimation?.mId?.also { materialAnimationIds.add(it) }
                sticker.loopingAnimation?.mId?.also { materialAnimationIds.add(it) }
                sticker.groupAnimation?.mId?.also { materialAnimationIds.add(it) }
            }

            singlePage.graphics?.forEach { graphic ->
                graphic.openingAnimation?.mId?.also { materialAnimationIds.add(it) }
                graphic.endingAnimation?.mId?.also { materialAnimationIds.add(it) }
                graphic.loopingAnimation?.mId?.also { materialAnimationIds.add(it) }
                graphic.groupAnimation?.mId?.also { materialAnimationIds.add(it) }
            }

            // A url-to-path pair is recorded only when both the url and getPath() are non-null.
            singlePage.giphys?.forEach { giphy ->
                giphy.url?.let { url ->
                    giphy.getPath()?.let {
                        url2PathList.add(Pair(url, it))
                    }
                }
                giphy.openingAnimation?.mId?.also { materialAnimationIds.add(it) }
                giphy.endingAnimation?.mId?.also { materialAnimationIds.add(it) }
                giphy.loopingAnimation?.mId?.also { materialAnimationIds.add(it) }
                giphy.groupAnimation?.mId?.also { materialAnimationIds.add(it) }
            }

            singlePage.customStickers?.forEach { customSticker ->
                customSticker.url?.let { url ->
                    customSticker.getPath()?.let {
                        url2PathList.add(Pair(url, it))
                    }
                }
                customSticker.openingAnimation?.mId?.also { materialAnimationIds.add(it) }
                customSticker.endingAnimation?.mId?.also { materialAnimationIds.add(it) }
                customSticker.loopingAnimation?.mId?.also { materialAnimationIds.add(it) }
                customSticker.groupAnimation?.mId?.also { materialAnimationIds.add(it) }
            }

            // Each page supplies at most one music id and one background id.
            singlePage.music?.mId?.also { musicIds.add(it) }
            singlePage.background?.mId?.also { backgroundIds.add(it) }
            // A background blur adds a url-to-path pair under the same both-non-null rule as
            // giphys and custom stickers.
            singlePage.background?.blur?.let {
                it.url?.also { url ->
                    it.getPath()?.also { path ->
                        url2PathList.add(Pair(url, path))
                    }
                }
            }
        }

        val result = arrayListOf<BaseFormulaEntity>()

        //边框
        borderIds.distinct().forEach { id ->
            val frameFlow = repository.frameRepository.frames.first()
            val frameBean = frameFlow.firstOrNull { bean -> bean.mId == id }
            if (frameBean != null) {
                result.add(frameBean)
            }
        }

        //入场、出场、循环、组合 - 素材动画
        materialAnimationIds.distinct().forEach { id ->
            val materialAnimationFlow = repository.materialAnimationRepository.dataFlow.first()
            val materialAnimationBean = materialAnimationFlow.firstOrNull { bean -> bean.mId == id }
            if (materialAnimationBean != null) {
                result.add(materialAnimationBean)
            }
        }

        //for 智能模板
        //滤镜
        filterIds.distinct().forEach { id ->
            val filterIdsFlow = repository.filterRepository.publicInfoFlow.first()
            val filter = filterIdsFlow.firstOrNull { bean -> bean.mId == id }
            if (filter != null) {
                result.add(filter)
            }
        }

        //美妆
        makeupIds.distinct().forEach { id->
            val makeFlow = repository.makeupRepository.makeUps.first()
            val makeup = makeFlow.firstOrNull {bean -> bean.mId == id}
            if(makeup != null) {
                result.add(makeup)
            }
        }

        //字体模板
        textTemplateIds.distinct().forEach { id ->
            val textTemplateFlow = repository.textTemplateTagRepository.tagFlowView.first()
            val textTemplateBean = textTemplateFlow.firstOrNull { bean -> bean.mId == id }
            if (textTemplateBean != null) {
                result.add(textTemplateBean)
            }
        }

        //字体
        textFontIds.distinct().forEach { id ->
            val textFontFlow = repository.textFontRepository.textFontData.first()
            val textFontBean = textFontFlow.firstOrNull { bean -> bean.mId == id }
            if (textFontBean != null) {
                result.add(textFontBean)
            }
        }

        //入场、出场、循环、组合 - 文字动画
        textAnimationIds.distinct().forEach { id ->
            val textAnimationFlow = repository.textAnimationRepository.animationFlowView.first()
            val textAnimationBean = textAnimationFlow.firstOrNull { bean -> bean.mId == id }
            if (textAnimationBean != null) {
                result.add(textAnimationBean)
            }
        }

        //贴纸
        stickerIds.distinct().forEach { id ->
            val stickerFlow = repository.stickerRepository.latestStickerInfoFlow.first()
            val stickerBean = stickerFlow.firstOrNull { bean -> bean.mId == id }
            if (stickerBean != null) {
                result.add(stickerBean)
            }
        }

        //配乐
        musicIds.distinct().forEach { id ->
            val musicFlow = repository.musicRepository.publicMusicInfoFlow.first()
            val musicBean = musicFlow.firstOrNull { bean -> bean.mId == id }
            if (musicBean != null) {
                result.add(musicBean)
            }
        }

        //背景
        backgroundIds.distinct().forEach { id ->
            val backgroundFlow = repository.backgroundRepository.backgroundFlowView.first()
            val backgroundBean = backgroundFlow.firstOrNull { bean -> bean.mId == id }
            if (backgroundBean != null) {
                result.add(backgroundBean)
            }
        }
        // The list is empty when no id matched any catalog, and it is never null.
        return result
    }
}
