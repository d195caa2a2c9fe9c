/*
 * Singleton given as onItemViewed; it receives a MakeUpEntity and ignores it.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

object MakeupScreenViewLightPreview7 : (MakeUpEntity) -> Unit {
    override fun invoke(material: MakeUpEntity) {

    }
}
