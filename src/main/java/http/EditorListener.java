package http;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The purchase SDK's HTTP client: one OkHttpClient; execute runs a signed request on the calling
 * (background) thread and hands the parsed answer or the failure to the callback.
 */
public final class EditorListener {
    private static final EditorListener instance = new EditorListener();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static EditorListener getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /** method is "get" or "post"; a GET carries its parameters in url and sends no body. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(String method, RequestBody body, Headers headers, String url, EffectBase callback) {
        Request.Builder builder = new Request.Builder().url(url).headers(headers);
        if ("post".equals(method)) {
            builder.post(body);
        } else {
            builder.get();
        }
        Call call = client.newCall(builder.build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                callback.onFailure(call, new java.io.IOException("HTTP " + response.code()), callback.tag);
                return;
            }
            response.VerifyResponseData data = callback.parseResponse(response);
            callback.onResponse(call.request().url().encodedPath(), data);
        } catch (Exception e) {
            callback.onFailure(call, e, callback.tag);
        }
    }
}
