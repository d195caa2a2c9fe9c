/*
 * Callback singleton whose invocation does nothing, for required parameterless actions.
 */
package com.nordadex.beautyplusvideo.business.bodytune

object DarkPreviewNoOpCallback:Function0<Unit>{override fun invoke() {}}
