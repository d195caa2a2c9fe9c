/*
 * Builds the baseline RetouchEffectData, with every strength set to 0 and acne turned off.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

class NoEffectDataFactory : () -> RetouchEffectData {

    override fun invoke(): RetouchEffectData {
        return RetouchEffectData(
            autoBeautyValue = 0,
            smoothValue = 0,
            slimValue = 0,
            acneOn = false,
            darkCirclesValue = 0
        )
    }

}
