/*
 * TotextEvent that carries a list of strings; its text reads Success(data=[...]).
 */
package com.nordadex.kmp.image.totext

data class ImageToTextSuccess(
    val data: List<String>
) : TotextEvent {
    override fun toString(): String = "Success(data=$data)"
}
