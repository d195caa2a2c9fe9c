/*
 * Renders one row of the body-tune list. It takes the item at the given index and builds a click
 * action remembered across recompositions. It then passes the item's icon, its title and its
 * isSelect and isAsh results for the current button type to FunctionItem.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.nordadex.beautyplusvideo.composable.FunctionItem

@Composable
fun LazyItemScope.BodyTuneItemContent(
    items: List<BodyTuneEnum>,
    index: Int,
    buttonAllType: BodyTuneButtonAllType,
    onShowTipsChange: ((BodyTuneEnum) -> Unit)?,
    onButtonClick: ((BodyTuneEnum) -> Unit)?
) {
    // The index must lie within items, or this throws.
    val bodyTune = items[index]
    // The key covers all four inputs, so a new action is built only when one of them changes.
    val click = remember(
        bodyTune,
        buttonAllType,
        onShowTipsChange,
        onButtonClick
    ) {
        BodyTuneItemClickAction(bodyTune, buttonAllType, onShowTipsChange, onButtonClick)
    }
    FunctionItem(
        bodyTune.iconFont,
        bodyTune.title,
        false,
        false,
        bodyTune.isSelect(buttonAllType),
        bodyTune.isAsh(buttonAllType),
        click
    )
}
