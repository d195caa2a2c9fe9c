/*
 * Adapts an entity callback into a Function0 by capturing one material at construction.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

class MaterialItem1 (
    onItemViewed: (MakeUpEntity) -> Unit, material: MakeUpEntity
) : Function0<Unit> {

    private val onItemViewed = onItemViewed

    private val material = material
    /**
     * Every call passes the same stored material to onItemViewed.
     */
    override fun invoke() {
        onItemViewed.invoke(material)
    }
}
