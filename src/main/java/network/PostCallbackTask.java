/*
 * Sends one signed POST on a worker thread with a plain OkHttp callback instead of ApiCallback. It
 * skips the standard parameters, sending only the device ID plus the caller's params, and it
 * enqueues the call on the shared client itself instead of going through execute.
 */
package network;

import androidx.compose.foundation.h;

import com.google.android.gms.measurement.internal.v0_2;

import http.EditorListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class PostCallbackTask implements Runnable {
   public final ApiClient apiClient;
   public final Map params;
   public final String url;
   public final Callback callback;

   public PostCallbackTask(ApiClient apiClient, Map params, String url, Callback callback) {
      this.apiClient = apiClient;
      this.params = params;
      this.url = url;
      this.callback = callback;
   }

   @Override
   public final void run() {
      ApiClient apiClient = this.apiClient;
      Map params = this.params;
      String url = this.url;
      Callback callback = this.callback;
      HashMap<String, Object> map = new HashMap<>();
      map.put("uDeviceId", AppInfo.getInstance().getDeviceId());
      // The caller's params go in after the device ID, so a caller's uDeviceId wins; params must
      // not be null.
      map.putAll(params);
      String fullUrl = apiClient.buildUrl(url);
      // The body and the hash inside buildHeaders both come from this one map and one Gson, so the
      // signed MD5 matches what is posted.
      String json = apiClient.getGson().toJson(map);
      Headers headers = apiClient.buildHeaders("post", url, map);
      h.j(url);
      int logLevel = v0_2.b;
      EditorListener client = EditorListener.getInstance();
      RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
      Request.Builder builder = new Request.Builder().url(fullUrl).headers(headers).post(body);
      client.getClient().newCall(builder.build()).enqueue(callback);
   }
}
