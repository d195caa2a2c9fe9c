package com.nordadex.kmp.duffle

/** Platform whose material set the service answers for. */
enum class Platform(val value: String) {
    ANDROID("android"),
    IOS("ios"),
}
