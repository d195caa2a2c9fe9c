package http;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the purchase SDK's HTTP callbacks (network.ApiCallback): EditorListener parses the
 * answer with parseResponse and hands it to onResponse, or reports a transport failure to
 * onFailure. Errors reach onError, or onFailure(code, message) where a callback names it so. tag is the trace id the request carries (none unless set).
 */
public abstract class EffectBase<T extends response.VerifyResponseData> {
    public String tag;

    public abstract void onFailure(Call call, Exception e, String line);

    public abstract void onResponse(String path, T data);

    public abstract T parseResponse(Response response) throws Exception;

    public abstract void onSuccess(T data);

    /** The server's or the transport's error; callbacks written against onFailure get it there. */
    public void onError(String code, String message) {
        onFailure(code, message);
    }

    public void onFailure(String code, String message) {
    }
}
