/*
 * Fills a lazy list with one entry per body tune. Passing no key makes entries be tracked by
 * position. NullContentType makes every content type null. Each entry is drawn by
 * BodyTuneItemContent from its index.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.foundation.lazy.LazyListScope

class BodyTuneListContent(
    private val bodyTunes: List<BodyTuneEnum>,
    private val buttonAllType: BodyTuneButtonAllType,
    private val onShowTipsChange: ((BodyTuneEnum) -> Unit)?,
    private val onButtonClick: ((BodyTuneEnum) -> Unit)?
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            bodyTunes.size,
            null,
            ItemContentTypeAccessor(
                NullContentType,
                bodyTunes
            )
        ) {
            BodyTuneItemContent(
                bodyTunes,
                it,
                buttonAllType,
                onShowTipsChange,
                onButtonClick
            )
        }
    }
}
