/*
 * Supplies the error text lazily, so it is only built if a log call uses it.
 */
package com.nordadex.beautyplusvideo.business.rmbg

val RemoveBgRequestMessage: () -> String = { "something error during removeBg."}
