/*
 * Gathers every resource ID and download target referenced by a formula's pages and fetches them
 * all concurrently before returning. A single pass over pages, placements, texts, stickers,
 * graphics, giphys, custom stickers, music and backgrounds fills one list per resource kind, plus
 * URL and path pairs for plain downloads. Each list is then deduplicated, and one async job is
 * started per distinct entry inside the shared coroutineScope. The walk also sets isPreset to true
 * on texts, text layers and stickers of the passed bean, so the caller's object is changed.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * 下载合成信息中的各种资源，效果等
 */
suspend fun MaterialCenterRepository.prepareFormulaSource(formulaDetailBean: FormulaDetailBean) = coroutineScope {
    // Collects every Deferred started below so they can be awaited together at the end.
    val prefetchList = mutableListOf<Deferred<Unit>>()
    val borderList = mutableListOf<String>()
    val animationList = mutableListOf<String>()
    val filterList = mutableListOf<String>()
    val makeupList = mutableListOf<String>()
    val textList = mutableListOf<String>()
    val fontList = mutableListOf<String>()
    val textAnimationList = mutableListOf<String>()
    val stickerList = mutableListOf<String>()
    val musicList = mutableListOf<String>()
    val backgroundList = mutableListOf<String>()
    // Each pair holds the source url first and the getPath() result second, and is added only when
    // both are non-null.
    val downloadUrl = mutableListOf<Pair<String, String>>()
    // If pages is null, nothing is collected, no jobs start, and awaitAll on an empty array
    // returns at once.
    formulaDetailBean.pages?.forEach { page ->
        page.placement?.forEach { placement ->
            //边框
            placement.borderId?.apply {
                borderList.add(this)
            }
            //图片/视频入场动画
            placement.openingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //图片/视频出场动画
            placement.endingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //图片/视频循环动画
            placement.loopingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //图片/视频组动画
            placement.groupAnimation?.mId?.apply {
                animationList.add(this)
            }
            //功能模板
            if (page.enableFunctionTemplate){
                //滤镜
                placement.featureTemplateMedia?.filter?.mId?.apply {
                    // Filter and makeup IDs are only gathered when the page's
                    // enableFunctionTemplate is true; otherwise they are ignored even if present.
                    filterList.add(this)
                }
                //美妆
                placement.featureTemplateMedia?.makeup?.mId?.apply {
                    makeupList.add(this)
                }
            }
        }

        //文字
        page.texts?.forEach { text ->
            text.isPreset = true
            // isPreset is set on the line above whether or not mId exists, so every text is marked
            // even when nothing is fetched for it.
            text.mId?.apply {
                textList.add(this)
            }
            // Layer animations go into textAnimationList rather than animationList and are later
            // requested through textAnimationRepository.
            text.textLayers?.forEach { layer ->
                layer.isPreset = true
                //文字字体
                layer.fontId?.apply {
                    fontList.add(this)
                }
                //文字动画入场效果
                layer.openingAnimation?.mId?.apply {
                    textAnimationList.add(this)
                }
                //文字动画出场效果
                layer.endingAnimation?.mId?.apply {
                    textAnimationList.add(this)
                }
                //文字动画循环效果
                layer.loopingAnimation?.mId?.apply {
                    textAnimationList.add(this)
                }
                //文字动画组效果
                layer.groupAnimation?.mId?.apply {
                    textAnimationList.add(this)
                }
            }
        }

        //贴纸
        page.stickers?.forEach { sticker ->
            sticker.isPreset = true
            //类型为 1 的贴纸不下载
            if (sticker.stickerType != 1) {
                // A sticker of type 1 skips only its own ID; its animations below are still
                // collected.
                sticker.mId?.apply {
                    stickerList.add(this)
                }
            }

            //贴纸动画入场效果
            sticker.openingAnimation?.mId?.apply {
                // Sticker, graphic, giphy and custom sticker animations share animationList with
                // placement animations, so an ID used in several places is fetched once.
                animationList.add(this)
            }
            //贴纸动画出场效果
            sticker.endingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //贴纸动画循环效果
            sticker.loopingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //贴纸动画组效果
            sticker.groupAnimation?.mId?.apply {
                animationList.add(this)
            }
        }

        //图形
        page.graphics?.forEach { graphic ->
            //图形动画入场效果
            graphic.openingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //图形动画出场效果
            graphic.endingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //图形动画循环效果
            graphic.loopingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //图形动画组效果
            graphic.groupAnimation?.mId?.apply {
                animationList.add(this)
            }
        }

        //Giphy
        page.giphys?.forEach { giphy ->
            //giphy gif
            giphy.url?.apply url@{
                // The url label lets the inner block reach the url string, because there `this` is
                // the path; nothing is queued if getPath() returns null.
                giphy.getPath()?.apply {
                    downloadUrl.add(Pair(this@url, this))
                }
            }
            //贴纸动画入场效果
            giphy.openingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //贴纸动画出场效果
            giphy.endingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //贴纸动画循环效果
            giphy.loopingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //贴纸动画组效果
            giphy.groupAnimation?.mId?.apply {
                animationList.add(this)
            }
        }

        //custom sticker
        page.customStickers?.forEach { sticker ->
            sticker.url?.apply url@{
                sticker.getPath()?.apply {
                    downloadUrl.add(Pair(this@url, this))
                }
            }
            //自定义贴纸动画入场效果
            sticker.openingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //贴纸动画出场效果
            sticker.endingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //贴纸动画循环效果
            sticker.loopingAnimation?.mId?.apply {
                animationList.add(this)
            }
            //贴纸动画组效果
            sticker.groupAnimation?.mId?.apply {
                animationList.add(this)
            }
        }

        //音乐
        page.music?.mId?.apply {
            // Each page has at most one music ID, but several pages may repeat it; distinct later
            // collapses the repeats.
            musicList.add(this)
        }

        //背景
        page.background?.mId?.apply {
            backgroundList.add(this)
        }
        //背景-模糊
        page.background?.blur?.apply {
            // The blur download is independent of the background mId, so a page can queue both a
            // background fetch and a blur file.
            url?.apply url@{
                getPath()?.apply {
                    downloadUrl.add(Pair(this@url, this))
                }
            }
        }
    }

    // Deduplicates before launching, so there is one job per ID; for example, borders
    // ["b1","b2","b1"] start two jobs.
    borderList.distinct().forEach {
        // this@prepareFormulaSource passes the repository receiver, because inside async `this` is
        // the coroutine scope.
        prefetchList.add(async { prepareFrame(this@prepareFormulaSource, it) })
    }

    animationList.distinct().forEach {
        prefetchList.add(async { prepareMaterialAnimation(this@prepareFormulaSource, it) })
    }

    filterList.distinct().forEach {
        prefetchList.add(async { prepareFilter(this@prepareFormulaSource, it) })
    }

    makeupList.distinct().forEach {
        prefetchList.add(async { prepareMakeup(this@prepareFormulaSource, it) })
    }

    textList.distinct().forEach {
        prefetchList.add(async { prepareTextTemplate(this@prepareFormulaSource, it) })
    }

    fontList.distinct().forEach {
        prefetchList.add(async { prepareTextFont(this@prepareFormulaSource, it) })
    }

    textAnimationList.distinct().forEach {
        // Text animations and stickers are requested through repository fields rather than the
        // prepare helpers used for the other kinds.
        prefetchList.add(async { textAnimationRepository.requestOneTextAnimation(it) })
    }

    stickerList.distinct().forEach {
        prefetchList.add(async { stickerRepository.requestOneSticker(it) })
    }

    musicList.distinct().forEach {
        prefetchList.add(async { prepareMusic(this@prepareFormulaSource, it) })
    }

    backgroundList.distinct().forEach {
        prefetchList.add(async { prepareBackground(this@prepareFormulaSource, it) })
    }

    // distinct on Pair compares both url and path, so the same url with two different paths is
    // downloaded twice.
    downloadUrl.distinct().forEach { urlPathPair ->
        prefetchList.add(async { downloadFile(urlPathPair) })
    }

    // Suspends until every job finishes; the first failure is rethrown and the enclosing
    // coroutineScope cancels the remaining jobs.
    awaitAll(*prefetchList.toTypedArray())
}
