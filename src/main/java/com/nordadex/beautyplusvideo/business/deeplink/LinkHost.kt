/*
 * Lists deep link hosts, each with a name and an alternative numeric code.
 */
package com.nordadex.beautyplusvideo.business.deeplink

enum class LinkHost(val host: String, val hostCode: String) {
    SUBSCRIPTION_PAGE("subscription", "4"),
    WEB("web", "3"),
    BROWSER("browser", "12"),
    MEDIA_EDITOR("media_editor", "10")
}
