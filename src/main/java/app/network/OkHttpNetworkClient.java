package app.network;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/** The GID SDK's HTTP client: its requests post binary data. */
public final class OkHttpNetworkClient {

    public static final MediaType MEDIA_TYPE = MediaType.get("application/octet-stream");

    public final OkHttpClient client;

    public OkHttpNetworkClient(OkHttpClient client) {
        this.client = client;
    }
}
