package com.nordadex.beautyplusvideo.business.devil.language

import java.util.Locale

/**
 * The languages the debug switcher offers: those LanguageUtil.APP_LANGUAGE lists, each under its
 * own name and the locale that is applied and stored (as its language tag) when it is chosen.
 */
enum class Language(private val title: String, val locale: Locale) {
    EN("English", Locale.forLanguageTag("en")),
    ZH_R_CN("简体中文", Locale.forLanguageTag("zh-CN")),
    ZH_R_TW("繁體中文", Locale.forLanguageTag("zh-TW")),
    JA("日本語", Locale.forLanguageTag("ja")),
    KO("한국어", Locale.forLanguageTag("ko")),
    IN("Bahasa Indonesia", Locale.forLanguageTag("id")),
    VI("Tiếng Việt", Locale.forLanguageTag("vi")),
    PT("Português", Locale.forLanguageTag("pt")),
    ES("Español", Locale.forLanguageTag("es")),
    TH("ไทย", Locale.forLanguageTag("th")),
    TR("Türkçe", Locale.forLanguageTag("tr")),
    RU("Русский", Locale.forLanguageTag("ru"));

    fun getTitle(): String = title
}
