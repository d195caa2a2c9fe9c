/*
 * Singleton accepting a MakeUpEntity material and doing nothing with it.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

object MakeupScreenView7 : (MakeUpEntity) -> Unit {
    override fun invoke(material: MakeUpEntity) {

    }
}
