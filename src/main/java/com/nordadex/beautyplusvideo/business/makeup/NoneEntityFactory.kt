/*
 * Produces the placeholder for no makeup by delegating to MakeUpEntity.buildNone on each call.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

/** 「无妆容」占位项。 */
internal object NoneEntityFactory : () -> MakeUpEntity {
    override fun invoke(): MakeUpEntity {
        return MakeUpEntity.buildNone()
    }
}
