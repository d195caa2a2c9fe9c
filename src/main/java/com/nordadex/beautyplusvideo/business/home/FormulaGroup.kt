/*
 * Pairs an image ratio string with one formula tag entity.
 */
package com.nordadex.beautyplusvideo.business.home

import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity

class FormulaGroup(
    val img_ratio: String,
    val formulaTagEntity: FormulaTagEntity,
)
