/*
 * Names the kinds of secondary list; TEXT is the only one.
 */
package com.nordadex.beautyplusvideo.business.editor

enum class SecondaryListType {

    TEXT
}
