/*
 * Decides whether the device should be treated as under GDPR, preferring the SIM's mobile country
 * code and falling back to the country of the first default locale. The static block builds one
 * instance of each checker, and defaultChecker is the same object as gdprChecker.
 * GdprChecker.isInGdpr asks SimOperatorChecker first and consults CountryChecker only when the SIM
 * result is UNAVAILABLE.
 */
package com.renvozo.library.gdprsdk;

import android.content.Context;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * gdpr-sdk检测是否在GDPR中的类。
 */
public final class GDPRManager {

    public static final CountryChecker countryChecker;
    public static final SimOperatorChecker simOperatorChecker;
    public static final GdprChecker gdprChecker;

    public static final GdprChecker defaultChecker;

    static {
        countryChecker = new CountryChecker();
        simOperatorChecker = new SimOperatorChecker();
        gdprChecker = new GdprChecker();
        defaultChecker = gdprChecker;
    }

    /**
     * Matched exactly and case-sensitively against Locale.getCountry(), so a locale with no region
     * matches nothing.
     */
    public static List<String> euCountryCodes =
            Arrays.asList("AT", "IT", "BE", "BG", "LV", "LT", "HR", "LU", "CY", "MT",
                "CZ", "CS", "NL", "DK", "PL", "EE", "PT", "FI", "SF", "RO", "SK", "FR",
                "DE", "SI", "GR", "ES", "HU", "SE", "IE", "GB", "GF");

    /**
     * Compared with the first three characters of the SIM operator string parsed as an int.
     */
    public static List<Integer> gdprMccCodes = Arrays.asList(232, 222, 206, 284, 247, 246, 219, 270, 280, 278,
            230, 204, 238, 260, 248, 268, 244, 226, 231, 208, 340, 647, 547,
            546, 308, 262, 293, 202, 214, 216, 240, 272, 234, 235, 365,
            995, 348, 346, 750, 266, 354);

    /**
     * 通过sim卡 mcc code来判断是否在GDPR中。
     */
    public static final class SimOperatorChecker {

        /**
         * 解析当前设备的sim卡 mcc code的状态。
         *
         * @param context context
         * @return 当前设备的sim卡 mcc code的状态。
         */
        public final GDPR_STATE resolveState(Context context) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // No telephony service or a SIM that is not READY yields UNAVAILABLE, so the caller
            // falls back to the locale check.
            if (manager == null || manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return GDPR_STATE.UNAVAILABLE;
            }
            String code = manager.getSimOperator();
            if (code == null || code.length() < 3) {
                return GDPR_STATE.UNAVAILABLE;
            }
            int mccCode = 0;
            try {
                mccCode = Integer.parseInt(code.substring(0, 3));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A parse failure leaves mccCode at 0 and ends here as UNAVAILABLE. For operator
            // "26201" the prefix 262 is in gdprMccCodes, giving IN_GDPR; "310260" gives 310, which
            // is not, giving NOT_IN_GDPR.
            if (mccCode < 1) {
                return GDPR_STATE.UNAVAILABLE;
            }
            if (gdprMccCodes.contains(mccCode)) {
                return GDPR_STATE.IN_GDPR;
            } else {
                return GDPR_STATE.NOT_IN_GDPR;
            }
        }

    }

    /**
     * 通过设备地区来判断是否在GDPR中。
     */
    public static final class CountryChecker {

        /**
         * 判断SDK设备语言环境地区是否在GDPR中。
         *
         * @param context context
         * @return SDK设备语言环境地区是否在GDPR中。
         */
        public final boolean isInEuCountry(Context context) {
            // Only the first locale of the default list is used; the context argument is not read.
            Locale locale = LocaleList.getDefault().get(0);
            String country = locale.getCountry();
            return euCountryCodes.contains(country);
        }

    }

    /**
     * 判断是否在GDPR。
     */
    public static final class GdprChecker {

        /**
         * 判断是否在Gdpr中，通过解析当前设备的sim卡 mcc code，若sim卡缺失则通过设备语言地区来对比。
         *
         * @param context context
         * @return true，如果判断在GDPR中。
         */
        public final boolean isInGdpr(Context context) {
            GDPR_STATE state = simOperatorChecker.resolveState(context);
            // A definite SIM answer wins even when the locale disagrees: IN_GDPR returns true and
            // NOT_IN_GDPR returns false without the locale being checked.
            if (state != GDPR_STATE.UNAVAILABLE) {
                return state == GDPR_STATE.IN_GDPR;
            }
            return countryChecker.isInEuCountry(context);
        }

    }

    /**
     * sim卡 mcc code 的GDPR判断状态。
     */
    public enum GDPR_STATE {
        UNAVAILABLE,
        NOT_IN_GDPR,
        IN_GDPR,
    }

}
