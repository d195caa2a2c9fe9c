/*
 * Holds one formula (framing, pages, transitions), makes independent copies of it and turns its
 * first page's clip into a media clip list. deepCopy rebuilds each nested object with copy() and
 * then sets effect, clip and similar fields on each copy from its source. buildMediaClips only
 * works after the first page's clip has been set, and it stores its result in clips.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip

data class FormulaDetailBean(
    val assetId: String?,
    val framing: Framing?,
    var id: String?,
    val index: Int = 0,
    val music_use_all_page: Boolean,
    val name: String?,
    val pages: List<Page>?,
    val transitions: List<Transition>?,
    val version: String?,

    var groupId: String?
) {
    /**
     * Marked with the JVM transient modifier, so serializers that honour it skip this list. It
     * stays null until buildMediaClips fills it.
     */
    @Transient
    var clips: List<MTMediaClip>? = null

    val frameType: FrameType
        get() {
            // Falls back to 9:16 both when framing is null and when getFrameType() returns null.
            return framing?.getFrameType() ?: FrameType.F_9V16
        }

    /**
     * Nested lists come back as new lists of copied items, but effects, media, fonts, sticker info
     * and page clips are the same objects as in the source. clips is declared in the class body,
     * so copy() leaves it null on the result.
     */
    fun deepCopy(): FormulaDetailBean {
        return this.copy(
            framing = this.framing?.copy(),
            pages = this.pages?.map { page ->
                page.copy(
                    background = page.background?.copy(blur = page.background.blur?.copy())
                        ?.apply {
                            // The background effect object is shared, not copied. lastEffectId is
                            // set from the source's effectID.
                            this.effect = page.background.effect
                            this.lastEffectId = page.background.effectID
                        },
                    customStickers = page.customStickers?.map { sticker ->
                        sticker.copy().apply {
                            this.effect = sticker.effect
                            this.lastEffectId = sticker.effectID
                        }
                    }?.toMutableList(),
                    giphys = page.giphys?.map { giphy ->
                        giphy.copy()
                    }?.toMutableList(),
                    graphics = page.graphics?.map { graphic ->
                        graphic.copy()
                    }?.toMutableList(),
                    logos = page.logos?.map { logo ->
                        logo.copy()
                    }?.toMutableList(),
                    music = page.music?.copy(),
                    placement = page.placement?.map { placement ->
                        placement.copy(
                            featureTemplateMedia = placement.featureTemplateMedia?.copy(),
                            medias = placement.medias.map { media ->
                                media.copy().apply {
                                    // Media, property info, speed clip and pip effect stay shared,
                                    // so changing them through the copy also changes the original.
                                    this.media = media.media
                                    this.mediaPropertyInfo = media.mediaPropertyInfo
                                    this.speedMediaClip = media.speedMediaClip
                                    this.pipEffect = media.pipEffect
                                }
                            }.toMutableList()
                        ).apply {
                            effect = placement.effect
                            lastEffectId = placement.effectID
                        }
                    }?.toMutableList(),
                    stickers = page.stickers?.map { sticker ->
                        sticker.copy().apply {
                            this.effect = sticker.effect
                            this.lastEffectId = sticker.effectID
                            this.stickerInfoEntity = sticker.stickerInfoEntity
                        }
                    }?.toMutableList(),
                    texts = page.texts?.map { text ->
                        text.copy(
                            textLayers = text.textLayers.map { layer ->
                                layer.copy().apply {
                                    this.fontEntity = layer.fontEntity
                                }
                            }.toMutableList()
                        ).apply {
                            effect = text.effect
                            lastEffectId = text.effectID
                        }
                    }?.toMutableList()
                ).apply {
                    // The page clip is shared. A copy built after buildClip can therefore call
                    // buildMediaClips at once.
                    clip = page.clip
                    frameType = page.frameType
                }
            },
            transitions = this.transitions?.map { it.copy() }
        )
    }

    fun buildMediaClips(): List<MTMediaClip> {
        // Null pages throws here. An empty page list throws NoSuchElementException from first()
        // instead.
        val page = pages?.first() ?: throw IllegalStateException("page clip is null, you should call Page.buildClip() first")
        val clip = page.clip
        if (clip != null) {
            val temArrayList: MutableList<MTMediaClip> = mutableListOf()
            // Only the first page is used. Pages after it never reach the returned list.
            temArrayList.add(MTMediaClip(clip))
            // Each call replaces the cached list with a fresh one wrapping a new MTMediaClip.
            clips = temArrayList
            return temArrayList
        }
        throw IllegalStateException("page clip is null, you should call Page.buildClip() first")
    }
}
