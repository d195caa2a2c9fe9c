/*
 * Stand-in for the maker's GID (device id) service, which GidHelper's refresh posts to and which
 * can't be had here. It listens on 127.0.0.1 (a free port; url() is the refresh address, the app's
 * bv.url.gid setting) and reads the request as GidHelper builds it: a 7-byte prefix (1, total
 * length, header length), the header (protocol version, app key, time, MD5 of time and body, the
 * AES key encrypted with the service's RSA key, whose public half is the app's gid_rsa_key) and
 * the AES-encrypted JSON body. The id it issues is computed from the device data received (the
 * current_info ids and device_info): the same device gets the same id. It answers JSON
 * {"status": 1, "gid", "update_at"}; a request it can't read gets status 100.
 */
package app.gid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class GidServiceStandIn {
    /** The private half of the app's gid_rsa_key. */
    private static final String RSA_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBALX7BPVAxUjo+41A47QUEHnqByynhLy+bwil6ikurFT6X9nknLZLO0XrFC/lojJv0h8EAvfZW16TLGmrZArLmR7YNFXHPLf5kDoLPxMmpGZXlyw3wgyQNz5bd4p8Xqs4tX0uj8YXWJTe/FG/hk9IelQGbnZiDoojSvEXvXk/e4X9AgMBAAECgYAo6axtrwgroiWb1jDbNX+WySSfx3GyNWYlHZgNdi7MVBXkmN8apMNIrtc1BX13tWgaDP7V1goSsyfTAfNV8fwUb50qHG1GJrgbQMwS3Net641VA8Fg60OwmBujV2RMbUlNJJ4FM76O/6BzZNcKiQXgwun+1YZmgw/i+Z1AJhzVgQJBAO71tjzfp9jmrSYcIldk5C0jOOvxXpYYpwiE7KZpBvo8jhADFi11yrGFhBeEYeqBHsorsjqyfPe9dWZhLkKlnPECQQDC9SH2cgHGsPPXoW9Z/l/hoX9IgdI1q277uOg3eRow9aSMVoQHbVuruAKySSy24/HpZ5rqExyJ7PCHjYmDXmnNAkARyE04eHhYJspp1JwlnsdwKHfa7wpX5xu/AY1O0PAI/SqhPGmRFnvv+/yZd2uF9PfimZ/YyGGOWhX7eW3k3cgxAkEAgDr/5btDE88b876JISZBJoU01Roei5KA4yzSAHq1EXLgkjXtjX0OiLn1fBLJSFpRqXWt3TxIzyd7ZY1g33lgGQJBALpr2RAHwbYcT3Ieb0JXmxb8hfsvQNiJrJLB+vKDAyY1tgdgaXkYval95TClaufnhHGeeU92MqD8IrkdGry4sR0=";

    private HttpServer server;
    /** The ids issued, in order. */
    public final List<String> issued = Collections.synchronizedList(new ArrayList<>());

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/refresh_gid", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/refresh_gid";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            ByteBuffer request = ByteBuffer.wrap(exchange.getRequestBody().readAllBytes());
            request.get();
            int total = request.getInt();
            short headerLength = request.getShort();
            request.getShort(); // protocol version
            request.position(request.position() + 8); // app key
            long time = request.getLong();
            byte[] sign = new byte[16];
            request.get(sign);
            byte[] encryptedKey = new byte[headerLength - 34];
            request.get(encryptedKey);
            byte[] body = new byte[total - 7 - headerLength];
            request.get(body);
            if (!Arrays.equals(sign, MessageDigest.getInstance("MD5").digest(
                    ByteBuffer.allocate(8 + body.length).putLong(time).put(body).array()))) {
                throw new SecurityException("bad signature");
            }
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(encryptedKey), "AES"));
            JSONObject data = new JSONObject(new String(aes.doFinal(body), StandardCharsets.UTF_8));
            String gid = gidFor(data.getJSONObject("current_info"), data.optJSONObject("device_info"));
            issued.add(gid);
            answer = new JSONObject().put("status", 1).put("gid", gid).put("update_at", System.currentTimeMillis()).toString();
        } catch (Exception e) {
            answer = "{\"status\": 100}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The device's id: a digest of its ids and its make and model. */
    private static String gidFor(JSONObject ids, JSONObject device) throws Exception {
        StringBuilder source = new StringBuilder();
        for (String name : new String[] {"imei", "iccid", "android_id", "advertising_id", "g_uuid", "vaid", "oaid", "aaid"}) {
            source.append(ids.optString(name)).append('|');
        }
        if (device != null) {
            source.append(device.optString("brand")).append('|').append(device.optString("model"));
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            hex.append(String.format("%02x", digest[i]));
        }
        return hex.toString();
    }
}
