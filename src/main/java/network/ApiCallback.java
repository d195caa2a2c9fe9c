/*
 * Turns a server reply into a typed result and sends it to onSuccess or onError. parseResponse
 * reads the code and message fields of the JSON envelope and deserializes its data field into the
 * class that the concrete subclass gives as its type argument, falling back to an empty instance.
 * onResponse checks that object's isSuccess; on success it records an analytics event for user and
 * restore paths before calling onSuccess. Transport failures and server failures both end in
 * onError, with a fixed code for the first and the server's code for the second.
 */
package network;

import analytics2.EventTracker;

import androidx.compose.foundation.h;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import http.EffectBase;

import java.lang.reflect.ParameterizedType;

import okhttp3.Call;
import okhttp3.Response;

import response.VerifyResponseData;

public abstract class ApiCallback<T extends VerifyResponseData> extends EffectBase<T> {
    public final Gson gson;

    public ApiCallback() {
        gson = new Gson();
    }

    @Override
    public final void onFailure(Call call, Exception e, String line) {
        h.k(call.request().url().url().toString(), line, e.getMessage());
        // "105" is a fixed local code for transport failures, so callers can tell them apart from
        // the codes the server sends in its envelope.
        onError("105", e.getMessage());
    }

    @Override
    public final void onResponse(String path, T data) {
        if (data.isSuccess()) {
            // User paths log an init event, but the attributes sub-path under /v1/users is
            // excluded so that only the main user call counts.
            if (path.contains("/v1/users") && !path.contains("attributes")) {
                final String userId = tag;
                EventTracker.getInstance().recordEvent("init",
                        "initSuccess", userId, null);
            } else if (path.contains("/v2/order/restore")) {
                EventTracker.getInstance().recordEvent("restore",
                        "restoreSuccess", tag, null);
            }
            onSuccess(data);
        } else {
            h.k(path, tag, data.getMessage());
            onError(data.getCode(), data.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T parseResponse(Response response) throws IllegalAccessException, InstantiationException, java.io.IOException {
        // The body can be read only once, so all later steps work on this string.
        String responseString = response.body().string();
        JsonObject json = (JsonObject) new JsonParser().parse(responseString);
        // The envelope must carry both the code and the message keys; if one is missing, get
        // returns null and getAsString throws.
        String code = json.get(VerifyResponseData.SERVER_RESULT_CODE).getAsString();
        String message = json.get(VerifyResponseData.SERVER_RESULT_MSG).getAsString();
        // The data type is the type argument given by the concrete subclass.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        // The subclass must extend ApiCallback directly with a concrete argument, e.g. new
        // ApiCallback<NewResponseSubsInfo>() {...}; a raw or generic intermediate subclass makes
        // this cast or lookup fail.
        Class<T> tClass = (Class<T>) type.getActualTypeArguments()[0];
        JsonElement dataJson = json.get(VerifyResponseData.SERVER_RESULT_DATA);
        T t = gson.fromJson(dataJson, tClass);
        // A null or missing data field makes fromJson return null, so T needs a public no-argument
        // constructor to give an empty object that can still carry code and message.
        if (t == null) {
            t = tClass.newInstance();
        }
        t.setCode(code);
        t.setMessage(message);
        return t;
    }
}
