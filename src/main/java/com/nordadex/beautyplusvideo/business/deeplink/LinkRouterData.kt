/*
 * Carries the chosen route with optional parameters, such as the url for web links.
 */
package com.nordadex.beautyplusvideo.business.deeplink

data class LinkRouterData(val router: LinkRouter, val params: Map<String, Any>?)
