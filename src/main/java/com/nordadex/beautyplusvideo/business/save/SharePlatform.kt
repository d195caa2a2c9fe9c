/*
 * Lists the share targets, each with its icon, label, analytics name and the package it targets.
 * SaveStateHolder.sharePlatforms picks which of them are shown, and in what order.
 */
package com.nordadex.beautyplusvideo.business.save

import com.nordadex.beautyplusvideo.R

/**
 * otherPackageName is an optional second package for the same platform; it is set only for TIKTOK.
 */
enum class SharePlatform(
    val drawableId: Int,
    val title: Int,
    val analyticsName: String,
    val packageName: String,
    val otherPackageName: String? = null
) {
    /**
     * Shares its package name with INS; only the label, icon and analytics name differ.
     */
    INS_STORY(
        drawableId = R.drawable.ic_share_instagram_story,
        title = R.string.copy_instagram_story,
        analyticsName = "Instagram Story",
        packageName = "com.instagram.android"
    ),
    INS(
        drawableId = R.drawable.ic_share_instagram,
        title = R.string.copy_instagram,
        analyticsName = "Instagram",
        packageName = "com.instagram.android"
    ),
    FACEBOOK(
        drawableId = R.drawable.ic_share_facebook,
        title = R.string.copy_facebook,
        analyticsName = "Facebook",
        packageName = "com.facebook.katana"
    ),
    /**
     * Uses the same package as FACEBOOK.
     */
    FACEBOOK_REELS(
        drawableId = R.drawable.ic_share_facebook_reels,
        title = R.string.copy_facebook_reels,
        analyticsName = "Facebook Reels",
        packageName = "com.facebook.katana"
    ),
    TIKTOK(
        drawableId = R.drawable.ic_share_tiktok,
        title = R.string.copy_tiktok,
        analyticsName = "Tiktok",
        packageName = "com.zhiliaoapp.musically",
        otherPackageName = "com.ss.android.ugc.trill"
    ),
    TWITTER(
        drawableId = R.drawable.ic_share_twitter,
        title = R.string.copy_common_twitter,
        analyticsName = "Twitter",
        packageName = "com.twitter.android"
    ),
    WHATSAPP(
        drawableId = R.drawable.ic_share_whatsapp,
        title = R.string.copy_common_whatsapp,
        analyticsName = "WhatsApp",
        packageName = "com.whatsapp"
    ),
    /**
     * packageName holds the plain word "More" rather than an app package.
     */
    MORE(
        drawableId = R.drawable.ic_share_more,
        title = R.string.copy_more,
        analyticsName = "More",
        packageName = "More"
    );
}
