/*
 * Turns the default Locale into one of the app's short language codes. Chinese regions collapse
 * into "zh" or "tw", ko, ja and in are renamed to the codes the app lists, and anything outside
 * APP_LANGUAGE falls back to "en". The two-argument getLanguage can then rewrite four of those
 * codes into their newer forms. Neither method reads the context parameter.
 */
package com.nordadex.beautyplusvideo.utils

import android.content.Context
import java.util.Locale

object LanguageUtil {

    //老standard
    //英语
    const val LANGUAGE_EN = "en"

    //简体中文
    const val LANGUAGE_ZH_HANS = "zh"

    //繁体中文
    const val LANGUAGE_ZH_HANT = "tw"

    //日语
    const val LANGUAGE_JP = "jp"

    //韩语
    const val LANGUAGE_KOR = "kor"

    //新standard
    //繁体
    const val LANGUAGE_ZH_HANT_NEW = "tw-Hant"

    //简体
    const val LANGUAGE_ZH_HANS_NEW = "zh-Hans"

    //日语
    const val LANGUAGE_JP_NEW = "ja"

    //韩语
    const val LANGUAGE_KOR_NEW = "ko"

    //印尼
    const val LANGUAGE_ID = "id"

    //越南
    const val LANGUAGE_VI = "vi"

    //西班牙语
    const val LANGUAGE_ES = "es"

    //泰语
    const val LANGUAGE_TH = "th"

    //土耳其语
    const val LANGUAGE_TR = "tr"

    const val LANGUAGE_RU = "ru"

    /**
     * Checked by list entry; "pt" has no constant.
     */
    const val APP_LANGUAGE = "$LANGUAGE_EN,$LANGUAGE_ZH_HANT,$LANGUAGE_ZH_HANS," +
            "$LANGUAGE_JP,$LANGUAGE_KOR,$LANGUAGE_ID,$LANGUAGE_VI,pt,$LANGUAGE_ES,$LANGUAGE_TH,$LANGUAGE_TR,$LANGUAGE_RU"

    //本地
    const val LOCAL_SETTING = 0

    //英语
    const val ENGLISH_SETTING = 1

    //简体中文
    const val SIMPLIFIED_CHINESE_SETTING = 2

    //中文
    const val CHINESE_SETTING = 3

    //日语
    const val JA_SETTING = 4

    //韩语
    const val KO_SETTING = 5

    //泰语
    const val TH_SETTING = 6

    //印尼语
    const val IN_SETTING = 7

    //西班牙语
    const val ES_SETTING = 8

    //葡萄牙语
    const val PT_SETTING = 9

    //越南语
    const val VI_SETTING = 10

    //俄语
    const val RU_SETTING = 11

    /**
     * Reads only Locale.getDefault(), so the result follows the default locale at call time; for
     * example, zh_HK gives "tw", ko_KR gives "kor" and fr_FR gives "en".
     */
    fun getLanguage(context: Context): String {
        val locale = Locale.getDefault()
        var language = locale.language
        if ("zh" == language) {
            // Chinese is resolved from the full locale string because the region decides the
            // script; a bare "zh" locale stays "zh".
            language = locale.toString()
            language = if (language.contains("zh_TW")) {
                "tw" //台湾
            } else if (language.contains("zh_MO")) {
                "tw" //澳门
            } else if (language.contains("zh_HK")) {
                "tw" //香港
            } else if (language.contains("zh_CN")) {
                "zh" //中国
            } else if (language.contains("zh_SG")) {
                "zh" //新加坡
            } else {
                language
            }
        }
        if ("ko" == language) { // 韩语
            language = "kor"
        }
        if ("ja" == language) {
            language = "jp"
        }
        // Java's Locale reports Indonesian with the legacy code "in".
        if ("in" == language) {
            language = "id"
        }
        if ("vi" == language) {
            language = "vi"
        }
        // Matches whole list entries, so "pt" passes while a fragment such as "p" would not.
        if (!(APP_LANGUAGE.split(",").contains(language))) {
            language = LANGUAGE_EN
        }
        return language
    }

    /**
	 * 根据isNewStandard值判断是否为新语言标准
	 * @param context
	 * @param isNewStandard  true为新语言标准
	 * @return lang
	 */
    fun getLanguage(context: Context, isNewStandard: Boolean): String {
        // Maps the already normalized code, so "jp" becomes "ja" and "tw" becomes "tw-Hant". Codes
        // such as "en" and "id" come back unchanged, and nothing changes when isNewStandard is
        // false.
        val lang = getLanguage(context)
        if (isNewStandard) {
            return when(lang) {
                LANGUAGE_ZH_HANT -> LANGUAGE_ZH_HANT_NEW
                LANGUAGE_ZH_HANS -> LANGUAGE_ZH_HANS_NEW
                LANGUAGE_JP -> LANGUAGE_JP_NEW
                LANGUAGE_KOR -> LANGUAGE_KOR_NEW
                else -> lang
            }
        }
        return lang
    }
}
