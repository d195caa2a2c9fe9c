/*
 * Builds, signs and sends requests to the purchase server. request joins the path and hands a
 * PostRequestTask to the shared executor; the task then calls buildParams, buildUrl and
 * buildHeaders from its worker thread. buildHeaders signs the timestamp, nonce, method and URI
 * (plus the body hash for POST) with HMAC-SHA256 under AppInfo's sign key and sends the same
 * values in headers, so the server can rebuild the signed text. A single lazily created instance
 * and a lazily created Gson are shared by all callers.
 */
package network;

import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nordadex.androidx.arch.core.App;
import com.google.android.gms.measurement.internal.v0_2;
import com.google.gson.Gson;

import executor.TaskExecutor;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Headers;

import response.VerifyResponseData;

import util.PathJoiner;

public final class ApiClient {
   public static ApiClient instance;
   public Gson gson;

   public static ApiClient getInstance() {
      if (instance == null) {
         instance = new ApiClient();
      }
      return instance;
   }

   public final Gson getGson() {
      if (this.gson == null) {
         this.gson = new Gson();
      }
      return this.gson;
   }

   public final <T extends VerifyResponseData> void request(String path, String subPath, Map<String, Object> params,
                                                            ApiCallback<T> callback) {
      // An empty or null subPath leaves path as it is; otherwise the two are joined with "/"
      // between them.
      String url = !TextUtils.isEmpty(subPath) ? PathJoiner.concat(path, "/", subPath) : path;
      TaskExecutor.getInstance().execute(new PostRequestTask(this, params, url, callback));
   }

   // Signs the request with HMAC-SHA256 over timestamp, nonce, method and URI, plus the body's MD5 for POST.
   public final Headers buildHeaders(String method, String path, Map<String, Object> params) {
      // The query is built even for POST; it is only used when the method is GET.
      String query = this.encodeParams(params);
      String nonce = UUID.randomUUID().toString();
      if ("get".equals(method)) {
         // For GET, the signed path and the X-Request-URI header both include the query string, so
         // the server checks the exact URI that is sent.
         path = PathJoiner.concat(path, "?", query);
      }
      // Seconds since the epoch minus the stored offset, e.g. a device clock of 1000 s with an
      // offset of 5 gives 995; this same value is signed and sent in X-Request-Timestamp.
      long timestamp = System.currentTimeMillis() / 1000L - AppInfo.getInstance().getRemoteTimeOffset();
      String content;
      StringBuilder builder;
      if ("get".equals(method)) {
         // GET text ends after the URI line and has no body hash.
         content = timestamp + "\n" + nonce + "\n" + method + " " + path + "\n";
         builder = new StringBuilder();
      } else {
         // The hashed JSON comes from the same Gson and map that the POST tasks serialize for the
         // body, so the MD5 matches the bytes that are sent.
         String json = this.getGson().toJson(params);
         String bodyHash;
         try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(json.getBytes());
            byte[] hash = messageDigest.digest();
            StringBuilder hexBuilder = new StringBuilder(hash.length * 2);
            for (int i = 0; i < hash.length; i++) {
               char[] hexDigits = "0123456789abcdef".toCharArray();
               // High nibble first, then low nibble, e.g. byte 0x3A becomes "3a".
               hexBuilder.append(hexDigits[(hash[i] & 0xf0) >>> 4]);
               hexBuilder.append(hexDigits[hash[i] & 0xf]);
            }
            bodyHash = hexBuilder.toString().toLowerCase();
         } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Without MD5, signing goes on with an empty body hash.
            bodyHash = "";
         }
         StringBuilder contentBuilder = new StringBuilder();
         contentBuilder.append(timestamp);
         contentBuilder.append("\n");
         contentBuilder.append(nonce);
         contentBuilder.append("\n");
         contentBuilder.append(method).append(" ").append(path).append("\n");
         content = contentBuilder.append(bodyHash).toString();
         builder = new StringBuilder();
      }
      String authorization = builder.append("Signature ")
              .append(this.sign(AppInfo.getInstance().signKey, content.toLowerCase())).toString();
      // X-Request-ID is a second UUID without dashes and is not part of the signed text; the nonce
      // header carries the signed one.
      return new Headers.Builder().set("Authorization", authorization).set("X-Request-Timestamp", "" + timestamp)
              .set("X-Request-Nonce", nonce).set("X-Request-URI", path).set("X-Request-AppId", AppInfo.getInstance().getAppId())
              .set("X-Request-Platform", "Android").set("X-Request-SdkVersion", String.valueOf(102000800))
              .set("X-App-Id", AppInfo.getInstance().getAppId()).set("X-Request-ID", UUID.randomUUID().toString().replace("-", ""))
              .set("X-App-Version", AppInfo.getInstance().getAppVersion()).set("X-Gid", AppInfo.getInstance().appUserId).build();
   }

   public final String buildUrl(String path) {
      // Only paths starting with "/" get the base host. The beta flag selects the plain-HTTP host,
      // and full URLs pass through unchanged. Both hosts are settings (bv.url.purchase,
      // bv.url.purchase.beta) that default to the purchase-server stand-in on this machine.
      String host = System.getProperty("bv.url.purchase", "http://localhost:8766");
      return path.startsWith("/")
              ? (AppInfo.getInstance().beta ? System.getProperty("bv.url.purchase.beta", host) : host) + path : path;
   }

   public final Map<String, Object> buildParams(Map<String, Object> params) {
      // A TreeMap sorts keys, so encodeParams emits them in alphabetical order and the GET query
      // and its signature are stable. The puts below overwrite any caller value with the same key.
      TreeMap<String, Object> map = new TreeMap<>();
      if (params != null) {
         map.putAll(params);
      }

      map.put("version", String.valueOf(102000800));
      map.put("country", AppInfo.getInstance().getCountry());
      map.put("uDeviceId", AppInfo.getInstance().getDeviceId());
      map.put("appUserId", AppInfo.getInstance().appUserId);
      map.put("appVer", AppInfo.getInstance().getAppVersion());
      AppInfo appInfo = AppInfo.getInstance();
      // The language tag is worked out once and cached in AppInfo, e.g. "en-US", or "zh-Hans-CN"
      // when the locale has a script.
      if (TextUtils.isEmpty(appInfo.language)) {
         Locale locale = Locale.getDefault();
         StringBuffer buffer = new StringBuffer();
         buffer.append(locale.getLanguage());
         buffer.append("-");
         String script = locale.getScript();
         if (!TextUtils.isEmpty(script)) {
            buffer.append(script);
            buffer.append("-");
         }
         appInfo.language = buffer.append(locale.getCountry()).toString();
      }

      map.put("language", appInfo.language);
      map.put("regionCode", AppInfo.getInstance().getCountry());
      map.put("firebaseId", AppInfo.getInstance().firebaseId);
      map.put("appsflyerId", AppInfo.getInstance().appsflyerId);
      map.put("adId", AppInfo.getInstance().adId);
      map.put("platformVer", Build.VERSION.RELEASE);
      map.put("deviceModel", Build.MODEL);
      // "phone" is the telephony service name.
      TelephonyManager telephonyManager = (TelephonyManager) App.INSTANCE.appContext().getSystemService("phone");
      telephonyManager.getSimOperator();
      map.put("simCountry", telephonyManager.getSimCountryIso());
      return map;
   }

   public final String sign(String key, String content) {
      try {
         Mac mac = Mac.getInstance("HmacSHA256");
         mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
         byte[] bytes = mac.doFinal(content.getBytes());
         StringBuilder builder = new StringBuilder();
         // Each byte is masked to 0–255 and padded to two digits, e.g. 0x05 becomes "05", so the
         // output always has 64 hex characters.
         for (int i = 0; bytes != null && i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xff);
            if (hex.length() == 1) {
               builder.append('0');
            }
            builder.append(hex);
         }
         return builder.toString().toLowerCase().toLowerCase();
      } catch (Exception e) {
         v0_2.b("sign error:" + e);
         // Any failure, such as a null key, gives null instead of an exception.
         return null;
      }
   }

   public final String encodeParams(Map<String, Object> map) {
      StringBuilder builder = new StringBuilder();
      // Keys come in the map's iteration order; a null value is written as the text "null".
      for (String key : map.keySet()) {
         builder.append(key);
         builder.append("=");
         builder.append(URLEncoder.encode("" + map.get(key)));
         builder.append("&");
      }
      // This drops the trailing "&". The map must not be empty, or lastIndexOf returns -1 and
      // deleteCharAt throws; maps from buildParams always have entries.
      builder.deleteCharAt(builder.lastIndexOf("&"));
      return builder.toString();
   }
}
