package gid;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.renvozo.library.gid.base.PrivacyControl;

import permission.PermissionChecker;

/**
 * Helper class to read the Android ID and IMEI, subject to privacy controls.
 */
public final class DeviceIds {

    /**
     * Returns Settings.Secure.ANDROID_ID if the privacy control allows it and the value is not
     * empty, otherwise the given default value.
     */
    public static String getAndroidIdOrDefault(Context context, String defaultValue) {
        GidManager manager = GidManager.instance;
        // Without a GidManager instance the ID is treated as disallowed.
        boolean isAndroidIdEnabled =
                manager != null && manager.isPrivacyControlEnabled(PrivacyControl.C_ANDROID_ID);
        if (isAndroidIdEnabled) {
            String androidId = null;
            try {
                ContentResolver cr = context.getContentResolver();
                String _android_id = Settings.Secure.ANDROID_ID;
                androidId = Settings.Secure.getString(cr, _android_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty ANDROID_ID counts as missing and yields the default.
            if (androidId != null && androidId.length() != 0) {
                return androidId;
            }
        }
        return defaultValue;
    }

    /**
     * Returns the IMEI (or MEID as a fallback) if the privacy control allows it, the build version
     * is below Build.VERSION_CODES.Q and READ_PHONE_STATE is granted; otherwise null.
     */
    public static String getImei(Context context) {
        GidManager manager = GidManager.instance;
        boolean isImeiEnabled =
                manager != null && manager.isPrivacyControlEnabled(PrivacyControl.C_IMEI);
        if (isImeiEnabled) {
            String imei = null;
            // From Android 10 (Q) ordinary apps cannot read the IMEI, so null is returned before
            // any permission check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                return null;
            }
            // Any exception, including a missing telephony service or a SecurityException, ends in
            // null.
            try {
                boolean hasPermission =
                        PermissionChecker.hasPermission(context, "android.permission.READ_PHONE_STATE");
                if (hasPermission) {
                    TelephonyManager telephony =
                            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // getImei and getMeid exist only from API 26 (O); older releases use
                    // getDeviceId. MEID is tried when the IMEI is empty.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        imei = telephony.getImei();
                        if (imei == null || imei.length() == 0) {
                            imei = telephony.getMeid();
                        }
                    } else {
                        imei = telephony.getDeviceId();
                    }
                    if (imei != null && imei.length() != 0) {
                        return imei;
                    }
                }
            } catch (Exception e) {
            }
        }
        return null;
    }
}
