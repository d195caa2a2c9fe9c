package app.gid;

import android.os.Build;
import android.util.Base64;

import app.storage.PrefKey;

import gid.GidManager;
import gid.GidLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;

/**
 * One GID request's parts: the device data sent beside the ids, the request's AES key (sent
 * encrypted with the service's RSA key), the app key and protocol version of its header; and the
 * reading of the service's answer (JSON: status, gid, update_at).
 */
public final class GidNetWrapper {
    public final JSONObject deviceInfo = new JSONObject();
    public final String androidUpdateCount;
    public final byte[] aesKey = new byte[16];
    public PublicKey rsaPublicKey;
    public final short protocolVersion;
    public final String appKey;
    private final GidInfo currentInfo;

    public GidNetWrapper(GidManager config, GidInfo currentInfo, GidInfo localInfo) {
        this.currentInfo = currentInfo;
        androidUpdateCount = config.sync.get(PrefKey.updateCountKey);
        new SecureRandom().nextBytes(aesKey);
        protocolVersion = config.configLoader.etVersion;
        appKey = config.configLoader.appKey;
        try {
            deviceInfo.put("brand", Build.BRAND).put("model", Build.MODEL)
                    .put("os_version", Build.VERSION.RELEASE).put("app_package", config.app.getPackageName());
            rsaPublicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(config.configLoader.rsaKey, Base64.DEFAULT)));
        } catch (Exception e) {
            GidLog.error("GidNetWrapper", "Failed read the service key: " + e);
        }
    }

    /** The issued info: the device data sent, with the id and status the service answered. */
    public GidInfo parseResponse(byte[] response) throws Exception {
        JSONObject json = new JSONObject(new String(response, StandardCharsets.UTF_8));
        GidInfo info = new GidInfo(currentInfo.toBase64());
        info.id = json.optString("gid", null);
        info.status = json.getInt("status");
        info.updateAt = json.optLong("update_at", System.currentTimeMillis());
        info.version = 1;
        return info;
    }
}
