/*
 * Sends one signed POST on a worker thread for request. It adds the standard parameters, resolves
 * the host, serializes the map to JSON and signs with the path alone, then passes method, body,
 * headers, URL and the ApiCallback to the shared client, which produces the callback's onResponse
 * or onFailure.
 */
package network;

import androidx.compose.foundation.h;

import com.google.android.gms.measurement.internal.v0_2;

import http.EditorListener;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class PostRequestTask implements Runnable {
   public final ApiClient apiClient;
   public final Map params;
   public final String url;
   public final ApiCallback callback;

   public PostRequestTask(ApiClient apiClient, Map params, String url, ApiCallback callback) {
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
      ApiCallback callback = this.callback;
      Map<String, Object> map = apiClient.buildParams(params);
      String fullUrl = apiClient.buildUrl(url);
      // The body is serialized from the same map and Gson that buildHeaders hashes, so the
      // signature covers these exact bytes.
      String json = apiClient.getGson().toJson(map);
      Headers headers = apiClient.buildHeaders("post", url, map);
      h.j(url);
      int logLevel = v0_2.b;
      EditorListener client = EditorListener.getInstance();
      MediaType mediaType = MediaType.parse("application/json");
      client.execute("post", RequestBody.create(mediaType, json), headers, fullUrl, callback);
   }
}
