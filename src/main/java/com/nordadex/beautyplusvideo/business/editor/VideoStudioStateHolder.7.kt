package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.repository.template.BackgroundRepository
import com.nordadex.beautyplusvideo.data.repository.template.FrameRepository
import com.nordadex.beautyplusvideo.data.repository.template.MusicRepository
import com.nordadex.beautyplusvideo.data.repository.template.TextTemplateTagRepository
import com.nordadex.beautyplusvideo.utils.trimBV
import com.nordadex.beautyplusvideo.utils.trimMixBV

/**
 * Holds the formula being edited in works and gathers the material ids it uses, looked up through
 * the template repositories.
 */
class VideoStudioStateHolder(
    private val musicRepository: MusicRepository,
    private val frameRepository: FrameRepository,
    private val backgroundRepository: BackgroundRepository,
    private val textTemplateRepository: TextTemplateTagRepository,
) : BasicStateHolder() {

    var works: FormulaDetailBean? = null


    /**
     * 解析 works 中的 id 使用
     * @param formulaDetailBean works对应实体
     * -- pages -- placement -- borderId list<String>?
     * -- pages -- texts -- mId list<String>?
     * -- pages -- sticker -- stickerInfo -- mId:list<String>?
     * -- pages -- sticker -- loopingAnimation -- mId:list<String>?
     * @param callback:List<String>?, List<String>?, List<String>?, List<String> 入参-- id集合
     *
     *   * bv bv mix mix
     */
    suspend fun collectFormulaUsageInfo(
        formulaDetailBean: FormulaDetailBean?,
        collectFormulaMsg: Boolean,
        callback: (
            formulaIdList: List<String>?,
            stickerIdList: List<String>?,
            jumpLinkFormulaList: List<String>?,
            jumpLinkStickerList: List<String>?,
        ) -> Unit
    ) {
        // Id lists hold trimBV values. Jump-link lists hold trimMixBV values, either as
        // "id|groupId" or as a bare id for fonts and animations.
        val formulaIdCollector = mutableListOf<String>()
        val stickerIdCollector = mutableListOf<String>()

        val formulaJumpLinkCollector = mutableListOf<String>()
        val stickerJumpLinkCollector = mutableListOf<String>()

        /**
         *  条传当前公式
         */
        if (collectFormulaMsg) {
            // works must be set whenever collectFormulaMsg is true, or the !! throws. Its entries
            // go in first, so they lead the lists after distinct().
            works!!.id?.let {
                trimBV(it)?.let { id -> formulaIdCollector.add(id) }
            }
            // A null id or groupId is written as the text "null" here, so a jump link is always
            // added, even when the id list gets nothing.
            val formulaId = "${works!!.id?.let { trimMixBV(it) }}"
            val formulaGroupId = "${works!!.groupId?.let { trimMixBV(it) }}"
            formulaJumpLinkCollector.add("$formulaId|$formulaGroupId")
        }
        // With a null formulaDetailBean or null pages, only the entries added above are reported.
        formulaDetailBean?.pages?.forEach { pageEntity ->
            // 解析边框id
            pageEntity.placement?.forEach { placementEntity ->
                placementEntity.borderId?.let {
                    // Only borders the repository resolves are recorded, and the id comes from the
                    // stored entity's mId.
                    frameRepository.getFrameEntity(it)?.let { frameEntity ->
                        formulaIdCollector.add(trimBV(frameEntity.mId))
                        val frameJumpLink = "${trimMixBV(frameEntity.mId)}|${frameEntity.groupId?.let { groupId -> trimMixBV(groupId) }}"
                        formulaJumpLinkCollector.add(frameJumpLink)
                    }
                }
            }
            // 解析文字id
            pageEntity.texts?.forEach { textEntity ->
                textEntity.mId?.let {
                    // The "|groupId" part is added only when a text template is found. Otherwise
                    // the link is the bare id with no separator.
                    val templateJumLinkInfo =
                        "${trimMixBV(it)}${textTemplateRepository.getTextTemplate(it)
                            ?.let { textTemplateTagEntity -> "|${textTemplateTagEntity.groupId?.let { groupId -> trimMixBV(groupId) }}" }
                            .orEmpty()}"
                    // 模板id和预设模板id区分开
                    if (textEntity.isPreset) {
                        formulaIdCollector.add(trimBV(it))
                        formulaJumpLinkCollector.add(templateJumLinkInfo)
                    } else {
                        stickerIdCollector.add(trimBV(it))
                        stickerJumpLinkCollector.add(templateJumLinkInfo)
                    }
                }
                // Each layer is routed by its own isPreset, and null counts as false. Its fonts
                // and animations can therefore land in different lists than the text's mId.
                textEntity.textLayers?.forEach { textLayer ->
                    val isPreset = textLayer.isPreset == true
                    val idCollector = if (isPreset) formulaIdCollector else stickerIdCollector
                    val jumpLinkCollector = if (isPreset) formulaJumpLinkCollector else stickerJumpLinkCollector
                    textLayer.fontId?.let {
                        idCollector.add(trimBV(it))
                        jumpLinkCollector.add(trimMixBV(it))
                    }
                    textLayer.openingAnimation?.mId?.let {
                        idCollector.add(trimBV(it))
                        jumpLinkCollector.add(trimMixBV(it))
                    }
                    textLayer.endingAnimation?.mId?.let {
                        idCollector.add(trimBV(it))
                        jumpLinkCollector.add(trimMixBV(it))
                    }
                    textLayer.loopingAnimation?.mId?.let {
                        idCollector.add(trimBV(it))
                        jumpLinkCollector.add(trimMixBV(it))
                    }
                    textLayer.groupAnimation?.mId?.let {
                        idCollector.add(trimBV(it))
                        jumpLinkCollector.add(trimMixBV(it))
                    }
                }
            }

            // 解析贴纸与动画id
            pageEntity.stickers?.forEach { stickerEntity ->
                if (stickerEntity.stickerType != 1) {
                    // Reached only when stickerType is not 1. Such stickers add nothing, not even
                    // their animations.
                    stickerEntity.stickerInfoEntity?.let {
                        val stickerJumpLink = "${trimMixBV(it.mId)}|${it.groupId?.let { groupId -> trimMixBV(groupId) }}"
                        if (stickerEntity.isPreset) {
                            formulaIdCollector.add(trimBV(it.mId))
                            formulaJumpLinkCollector.add(stickerJumpLink)
                        } else {
                            stickerIdCollector.add(trimBV(it.mId))
                            stickerJumpLinkCollector.add(stickerJumpLink)
                        }
                    }

                    // Sticker animations always go to the formula lists, whatever isPreset says,
                    // unlike text-layer animations.
                    stickerEntity.openingAnimation?.mId?.let {
                        formulaIdCollector.add(trimBV(it))
                        formulaJumpLinkCollector.add(trimMixBV(it))
                    }
                    stickerEntity.endingAnimation?.mId?.let {
                        formulaIdCollector.add(trimBV(it))
                        formulaJumpLinkCollector.add(trimMixBV(it))
                    }
                    stickerEntity.loopingAnimation?.mId?.let {
                        formulaIdCollector.add(trimBV(it))
                        formulaJumpLinkCollector.add(trimMixBV(it))
                    }
                    stickerEntity.groupAnimation?.mId?.let {
                        formulaIdCollector.add(trimBV(it))
                        formulaJumpLinkCollector.add(trimMixBV(it))
                    }
                }
            }

            // 解析音乐id
            pageEntity.music?.mId?.let {
                // Music and backgrounds are recorded only when their repository returns an entity.
                musicRepository.getMusicInfoEntity(it)?.let { musicEntity ->
                    val musicJumpLink = "${trimMixBV(musicEntity.mId)}|${musicEntity.groupId?.let { groupId -> trimMixBV(groupId) }}"
                    formulaIdCollector.add(trimBV(musicEntity.mId))
                    formulaJumpLinkCollector.add(musicJumpLink)
                }
            }

            // 解析模板背景id
            pageEntity.background?.mId?.let {
                backgroundRepository.getBackground(it)?.let { backgroundEntity ->
                    val backgroundJumpLink = "${trimMixBV(backgroundEntity.mId)}|${backgroundEntity.groupId?.let { groupId -> trimMixBV(groupId) }}"
                    formulaIdCollector.add(trimBV(backgroundEntity.mId))
                    formulaJumpLinkCollector.add(backgroundJumpLink)
                }
            }
        }

        // An empty list is passed as null. distinct() keeps the first occurrence, so insertion
        // order survives.
        callback(
            if (formulaIdCollector.isEmpty()) null else formulaIdCollector.distinct(),
            if (stickerIdCollector.isEmpty()) null else stickerIdCollector.distinct(),
            if (formulaJumpLinkCollector.isEmpty()) null else formulaJumpLinkCollector.distinct(),
            if (stickerJumpLinkCollector.isEmpty()) null else stickerJumpLinkCollector.distinct()
        )
    }

}
