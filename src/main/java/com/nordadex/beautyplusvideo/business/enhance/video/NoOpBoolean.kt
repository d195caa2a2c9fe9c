/*
 * A shared do-nothing Boolean callback, passed as onDismiss when dismissal needs no handling.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

internal val NoOpBoolean: (Boolean) -> Unit = {}
