/*
 * Answers region questions about the device from the SIM country ISO reported by TelephonyManager.
 * getSIMCountryCode reads that code once and stores it uppercased, or as an empty string when the
 * SIM reports none, and every region check builds on it. Each check then caches its own Boolean,
 * so later calls skip the comparison. onExit clears only the stored SIM code, not those cached
 * answers. In a debug build with useDevil set, isIndia, isJPorUs and isRussia return the matching
 * debug flag, but they still fill their cache first.
 */
package com.nordadex.beautyplusvideo.utils

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.nordadex.androidx.arch.core.App
import java.util.Locale

object LocationUtils {
    private const val TYPE_GPS = "GPS"
    private const val TYPE_SIM = "SIM"
    private const val TYPE_IP = "IP"
    private const val TYPE_TIMEZONE = "TYPE_TIMEZONE"

    // 调试模式下使用的地区开关
    var isRussiaInDevil = false
    var isIndiaInDevil = false
    var isJPInDevil = false
    /**
     * useDevil only takes effect while App.appConfig.isDebug is also true. Then isIndia, isJPorUs and isRussia
     * return the matching flag above instead of the SIM result. isAsia and isEuropeanUnion ignore
     * these flags.
     */
    var useDevil = false

    // 国家代码
    const val IN_COUNTRY_CODE = "IN" // 印度
    const val JP_COUNTRY_CODE = "JP" // 日本
    const val MX_COUNTRY_CODE = "MX" // 墨西哥
    const val US_COUNTRY_CODE = "US" // 美国
    const val RU_COUNTRY_CODE = "RU" // 俄罗斯
    const val CA_COUNTRY_CODE = "CA"// 加拿大
    const val ID_COUNTRY_CODE = "ID"// 印尼
    const val AU_COUNTRY_CODE = "AU" // 澳大利亚
    const val GB_COUNTRY_CODE = "GB" // 英国

    /**
     * 当前是否印度地区
     */
    private var isIndia: Boolean? = null

    /**
     * 当前是否日本或美国地区
     */
    private var isJPorUs: Boolean? = null

    /**
     * 当前是否俄罗斯地区
     */
    private var isRussia: Boolean? = null

    /**
     * 当前是否欧盟地区
     */
    private var mIsEuropeanUnion: Boolean? = null

    /**
     * 当前是否亚洲区域
     */
    private var isAsia: Boolean? = null

    /**
     * Null means not read yet; after the first read it holds the uppercased SIM ISO or an empty
     * string until onExit resets it.
     */
    private var simCountryCode: String? = null

    // 以下国家或地区属于亚洲
    private const val ASIA_COUNTRY_CODES =
        "CN,JP,KR,HK,MO,TW,VN,LA,KH,TH,MM,MY,SG,ID,BN,PH,TL,IN"
    // 以下国家或地区为欧盟国家
    private const val EUROPEAN_UNION_COUNTRY_CODES =
        "AT,BE,BG,CY,HR,CZ,DK,EE,FI,FR,DE,GR,HU,IE,IT,LV,LT,LU,MT,NL,PL,PT,RO,SK,SI,ES,SE,GB"
    private const val ASIA_CODE = 1

    fun isIndia(): Boolean {
        if (isIndia == null) {
            val simCountryCode = getSIMCountryCode()
            if (simCountryCode != null) {
                // An empty code compares unequal and caches false; nothing in this object resets
                // isIndia, so the first answer stays for the process.
                isIndia = (IN_COUNTRY_CODE == simCountryCode.uppercase(Locale.getDefault()))
            }
        }
        // The debug check comes after the cache is filled, so turning useDevil off returns the
        // real SIM answer again with no new lookup.
        return if (App.appConfig.isDebug && useDevil) {
            isIndiaInDevil
        } else {
            isIndia ?: false
        }
    }

    fun isJPorUs(): Boolean {
        if (isJPorUs == null) {
            val simCountryCode = getSIMCountryCode()
            if (simCountryCode != null) {
                // Example: a SIM reporting "us" is stored as "US", matches the second comparison,
                // and true is cached.
                isJPorUs = (
                        JP_COUNTRY_CODE == simCountryCode.uppercase(Locale.getDefault())
                                || US_COUNTRY_CODE == simCountryCode.uppercase(Locale.getDefault())
                        )
            }
        }
        return if (App.appConfig.isDebug && useDevil) {
            isJPInDevil
        } else {
            return isJPorUs ?: false
        }
    }


    fun isRussia(): Boolean {
        if (isRussia == null) {
            val simCountryCode: String? = getSIMCountryCode()
            if (simCountryCode != null) {
                isRussia = (RU_COUNTRY_CODE == simCountryCode.uppercase(Locale.getDefault()))
            }
        }
        return if (App.appConfig.isDebug && useDevil) {
            isRussiaInDevil
        } else {
            isRussia ?: false
        }
    }

    /**
     * 获取 sim 国代
     */
    private fun getSIMCountryCode(): String? {
        // An empty or null ISO is stored as an empty string, so this branch does not query
        // TelephonyManager again on later calls.
        if (simCountryCode == null) {
            val telephonyManager =
                App.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val countryCodeOfDevice = telephonyManager.simCountryIso
            simCountryCode = if (TextUtils.isEmpty(countryCodeOfDevice)) {
                ""
            } else {
                countryCodeOfDevice
            }
            simCountryCode = simCountryCode!!.uppercase(Locale.getDefault())
        }
        return simCountryCode
    }

    /**
     * Falls back to "US" when the SIM reports no country.
     */
    fun getCountryCode(): String = getSIMCountryCode(US_COUNTRY_CODE)

    /**
     * Returns the SIM code when it is non-empty, otherwise the given fallback; e.g. no SIM with
     * fallback "GB" gives "GB".
     */
    fun getSIMCountryCode(coutryCode: String): String {
        var countryCode = coutryCode
        val simCountryCode = getSIMCountryCode()
        if (!TextUtils.isEmpty(simCountryCode)) {
            countryCode = simCountryCode!!
        }
        return countryCode
    }


    fun isAsia(): Boolean {
        if (isAsia == null) {
            val simCountryCode = getSIMCountryCode()
            // An empty code leaves isAsia null, so each call retries and returns false.
            if (!simCountryCode.isNullOrEmpty()) {
                // contains is a substring test on the comma-joined list; since every two-character
                // window crossing a comma holds that comma, a two-letter code such as "TH" matches
                // only a listed entry.
                isAsia = ASIA_COUNTRY_CODES.contains(simCountryCode.uppercase(Locale.getDefault()))
            }
        }
        return isAsia ?: false
    }

    fun isEuropeanUnion(): Boolean {
        // This cache is written by isEuropeanUnion(countryCode), so an earlier call with an
        // explicit code decides what this no-argument form returns.
        if (mIsEuropeanUnion != null) {
            return mIsEuropeanUnion!!
        }
        val simCountryCode = getSIMCountryCode()
        // An empty SIM code returns false without caching, so the next call checks again.
        return if (!TextUtils.isEmpty(simCountryCode)) {
            isEuropeanUnion(simCountryCode)
        } else false
    }

    fun isEuropeanUnion(countryCode: String?): Boolean {
        // Empty or null input returns false and leaves the shared cache untouched.
        if (TextUtils.isEmpty(countryCode)) {
            return false
        }
        // Every non-empty code overwrites the shared cache; e.g. "de" is uppercased to "DE", found
        // in the list, and true is stored.
        mIsEuropeanUnion =
            EUROPEAN_UNION_COUNTRY_CODES.contains(countryCode!!.uppercase(Locale.getDefault()))
        return mIsEuropeanUnion!!
    }
    fun onExit() {
        // The cached region Booleans keep their values, so only a check whose cache is still null
        // sees a fresh SIM read.
        simCountryCode = null
    }
}
