/*
 * Binds one area to a tab-click callback, so invoking it passes that area on.
 */
package com.nordadex.beautyplusvideo.business.facetune

class FacialAreaTabClick(
    private val onClickTab: (FacialArea) -> Unit,
    private val facialArea: FacialArea,
) : () -> Unit {
    override fun invoke() {
        onClickTab(facialArea)
    }
}
