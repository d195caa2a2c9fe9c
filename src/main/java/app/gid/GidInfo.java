package app.gid;

import android.util.Base64;

import app.storage.PrefKey;

import gid.DeviceIds;
import gid.GidManager;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * A device's GID and the device data it was issued for: the stored one (Base64 of its JSON under
 * the GID pref) or the device's current data (no id).
 */
public final class GidInfo {
    public String id;
    public String imei;
    public String iccId;
    public String androidId;
    public String adsId;
    public String guuId;
    public String vaid;
    public String oaid;
    public String aaid;
    public int status;
    public int version;
    public long updateAt;

    /** The stored info; none or unreadable gives an empty one. */
    public GidInfo(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8));
            id = json.optString("id", null);
            imei = json.optString("imei", null);
            iccId = json.optString("iccId", null);
            androidId = json.optString("androidId", null);
            adsId = json.optString("adsId", null);
            guuId = json.optString("guuId", null);
            vaid = json.optString("vaid", null);
            oaid = json.optString("oaid", null);
            aaid = json.optString("aaid", null);
            status = json.optInt("status");
            version = json.optInt("version");
            updateAt = json.optLong("updateAt");
        } catch (Exception e) {
            id = null;
        }
    }

    /** The device's current data, as far as the privacy controls allow. */
    public GidInfo(GidManager config) {
        imei = DeviceIds.getImei(config.app);
        androidId = DeviceIds.getAndroidIdOrDefault(config.app, null);
        guuId = config.sync.get(PrefKey.guidKey);
        vaid = config.sync.get(PrefKey.vaidKey);
        oaid = config.sync.get(PrefKey.oaidKey);
        aaid = config.sync.get(PrefKey.aaidKey);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id).put("imei", imei).put("iccId", iccId).put("androidId", androidId).put("adsId", adsId)
                    .put("guuId", guuId).put("vaid", vaid).put("oaid", oaid).put("aaid", aaid)
                    .put("status", status).put("version", version).put("updateAt", updateAt);
        } catch (Exception ignored) {
            // org.json only refuses non-finite numbers.
        }
        return json;
    }

    public String toBase64() {
        return Base64.encodeToString(toJson().toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
