/*
 * Click handler for one body-tune item that passes the item to exactly one of two optional
 * callbacks, chosen by isAsh.
 */
package com.nordadex.beautyplusvideo.business.bodytune

class BodyTuneItemClickAction(
    private val bodyTune: BodyTuneEnum,
    private val buttonAllType: BodyTuneButtonAllType,
    private val onShowTipsChange: ((BodyTuneEnum) -> Unit)?,
    private val onButtonClick: ((BodyTuneEnum) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // When the callback on the chosen branch is null, the click does nothing.
        if (bodyTune.isAsh(buttonAllType)) {
            onShowTipsChange?.invoke(bodyTune)
        } else {
            onButtonClick?.invoke(bodyTune)
        }
    }
}
