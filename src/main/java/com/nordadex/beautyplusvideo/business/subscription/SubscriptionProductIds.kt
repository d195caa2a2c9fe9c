package com.nordadex.beautyplusvideo.business.subscription

/** Play product ids of the paywall's products (queried at start: monthly and yearly). */
const val VMK_MONTHLY_SUBSCRIPTION_PRODUCT_ID = "smartvideo.subs.month1.func00.lev00.ver3"
const val VMK_YEARLY_SUBSCRIPTION_PRODUCT_ID = "smartvideo.subs.month12.func00.lev0.ver3"

/** The yearly discount of the exclusive offer, and the lifetime (in-app) product. */
const val VMK_EXCLUSIVE_YEARLY_SUBSCRIPTION_PRODUCT_ID = "vmake.subs.month12.func00.lev0.ver3"
const val VMK_PRODUCT_ID = "vmake.subs.lifetime.func00.lev0.ver3"
