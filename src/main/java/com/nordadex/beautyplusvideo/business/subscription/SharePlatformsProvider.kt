/*
 * Supplies the share platforms in a fixed order. Each call builds a new ArrayList, so a caller can
 * change it without affecting other callers.
 */
package com.nordadex.beautyplusvideo.business.subscription

import com.nordadex.beautyplusvideo.business.save.SharePlatform

object SharePlatformsProvider : () -> ArrayList<SharePlatform> {
    override fun invoke(): ArrayList<SharePlatform> {
        return arrayListOf(SharePlatform.INS, SharePlatform.FACEBOOK, SharePlatform.TWITTER, SharePlatform.WHATSAPP)
    }
}
