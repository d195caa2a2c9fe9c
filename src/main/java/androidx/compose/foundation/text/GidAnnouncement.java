package androidx.compose.foundation.text;

import app.gid.GidInfo;

import org.json.JSONObject;

/**
 * The GID SDK's announcement: the info as the receivers read it, every value a
 * string or null ("null" when the info was cleared).
 */
public final class GidAnnouncement {
    public static String toJson(GidInfo info) {
        if (info == null) {
            return "null";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("androidId", str(info.androidId)).put("guuId", str(info.guuId)).put("iccId", str(info.iccId))
                    .put("id", str(info.id)).put("imei", str(info.imei)).put("mac", "").put("status", String.valueOf(info.status))
                    .put("updateAt", String.valueOf(info.updateAt)).put("version", String.valueOf(info.version))
                    .put("tag", JSONObject.NULL);
        } catch (Exception ignored) {
            // Only strings are put.
        }
        return json.toString();
    }

    private static Object str(String value) {
        return value == null ? JSONObject.NULL : value;
    }
}
