/*
 * Sends one GET request on a worker thread. It adds the standard parameters, encodes them as a
 * query, signs the path with that query, and passes the full URL with the query to the shared HTTP
 * client together with the callback.
 */
package network;

import androidx.compose.foundation.h;

import http.EditorListener;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import util.PathJoiner;

public final class GetRequestTask implements Runnable {
   public final ApiClient apiClient;
   public final Map params;
   public final String url;
   public final ApiCallback callback;

   public GetRequestTask(ApiClient apiClient, Map params, String url, ApiCallback callback) {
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
      String query = apiClient.encodeParams(map);
      // The path without the host is signed; buildHeaders adds the same query it will see on the
      // URL, so the signed URI and the sent one match.
      Headers headers = apiClient.buildHeaders("get", url, map);
      h.j(url);
      EditorListener client = EditorListener.getInstance();
      // The query is also passed as a JSON-typed request body along with the URL that carries it.
      client.execute("get", RequestBody.create(MediaType.parse("application/json"), query), headers,
              PathJoiner.concat(fullUrl, "?", query), callback);
   }
}
