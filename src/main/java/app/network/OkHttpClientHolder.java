/*
 * Keeps one shared OkHttpClient for the GID SDK in a static field, next to the certificate check
 * and hostname check used in its debug and test modes.
 */
package app.network;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/** The GID SDK's one HTTP client, and the checks its debug and test modes use instead of the certificate's. */
public final class OkHttpClientHolder {

    /**
     * Volatile, so a client assigned on one thread is seen by other threads reading it; null until
     * something assigns it.
     */
    public static volatile OkHttpClient client;

    public static final class DebugTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static final class DebugHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }
}
