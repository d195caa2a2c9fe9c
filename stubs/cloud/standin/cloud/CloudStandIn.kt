/*
 * Stand-in for the maker's cloud AI services and their S3 storage, which can't be had here.
 * A small HTTP server on loopback (JDK com.sun.net.httpserver) that speaks the protocol the app's
 * Ktor clients send: an async request (api_key/api_secret query parameters, JSON body with
 * media_info_list, media_data or media_data_body), polling by msg_id (29901 while processing), and the result download; plus
 * S3-style PUT/GET of objects (path style: /<bucket>/<key>) and the STS storage_info answer; the
 * server time (/time); watermark removal (its polls tell has_watermask);
 * photo background removal (multipart, X-Api-Key); image-to-text (signed: X-App-Key/X-Timestamp/X-Nonce/X-Sign, HMAC-SHA256);
 * the AI eraser (signed as image-to-text, answered at once: the image with the mask's white part
 * filled from around it); the passer-by eraser (signed the same way, answered at once: the people
 * found against the background removed two ways, flag 1, or flag 0 when none are found);
 * inpainting (inpainting_async: the image and the mask, several results of one request, each URL
 * listed by the poll).
 * Each result is made from the uploaded input with plain image operations (ImageOps): nothing is
 * canned. Started by the tests and the start command: CloudStandIn.start().
 */
package standin.cloud

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class CloudStandIn private constructor(private val server: HttpServer) {

    /** Base URL, e.g. http://127.0.0.1:8765 */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** Credentials the services accept (ConfigModule's defaults hand the same pair). */
    @Volatile var apiKey: String = DEFAULT_KEY
    @Volatile var apiSecret: String = DEFAULT_SECRET

    /** Key pair of the services that sign their requests (X-App-Key/X-Sign): STS and image-to-text. */
    @Volatile var signKey: String = SIGN_KEY
    @Volatile var signSecret: String = SIGN_SECRET

    /** Time an async request is held before it is answered (a slow service; 0: answered at once). */
    @Volatile var stallMillis: Long = 0

    /** Time a job takes before a poll sees it finished. */
    @Volatile var processingMillis: Long = 300

    /** Objects held by the storage side, by path (/<bucket>/<key>) and by result id. */
    private val objects = ConcurrentHashMap<String, ByteArray>()
    private val jobs = ConcurrentHashMap<String, Job>()
    private val workers = Executors.newFixedThreadPool(2)

    private class Job(
        val readyAt: Long,
        @Volatile var result: String? = null,
        /** Every result of a job that makes several (inpainting); null: the one result above. */
        @Volatile var results: List<String>? = null,
        @Volatile var error: String? = null,
        @Volatile var watermarkFound: Boolean = true,
    )

    fun stop() {
        server.stop(0)
        workers.shutdownNow()
        if (running === this) running = null
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            // The clients send api_key/api_secret/msg_id as query parameters or as headers.
            val query = parseQuery(exchange.requestURI.rawQuery).toMutableMap()
            for (name in listOf("api_key", "api_secret", "msg_id")) {
                exchange.requestHeaders.getFirst(name)?.let { query.putIfAbsent(name, it) }
            }
            when {
                exchange.requestMethod == "PUT" -> {
                    val raw = exchange.requestBody.readBytes()
                    // The AWS SDK signs the body in chunks (aws-chunked): the object is the chunks' data.
                    val bytes = if (exchange.requestHeaders.getFirst("x-amz-decoded-content-length") != null) awsChunks(raw) else raw
                    objects[path] = bytes
                    // S3 answers the MD5 of what it stored; the AWS SDK checks it against its own.
                    val md5 = java.security.MessageDigest.getInstance("MD5").digest(bytes)
                    exchange.responseHeaders.add("ETag", "\"" + md5.joinToString("") { "%02x".format(it) } + "\"")
                    reply(exchange, 200, ByteArray(0), null)
                }
                exchange.requestMethod == "DELETE" ->
                    reply(exchange, if (objects.remove(path) != null) 204 else 404, ByteArray(0), null)
                exchange.requestMethod == "HEAD" ->
                    reply(exchange, if (objects.containsKey(path)) 200 else 404, ByteArray(0), null)
                exchange.requestMethod == "GET" && path == "/time" ->
                    json(exchange, buildJsonObject { put("timestamp", System.currentTimeMillis() / 1000) })
                exchange.requestMethod == "GET" && path.endsWith("/storage_info") -> {
                    if (!signed(exchange)) return json(exchange, status(10003, "Invalid sign"))
                    val bucket = query["bucket"] ?: "bucket"
                    json(exchange, buildJsonObject {
                        put("upload_endpoint", baseUrl)
                        put("bucket", bucket)
                        put("download_endpoint", baseUrl)
                    })
                }
                exchange.requestMethod == "GET" -> {
                    val bytes = objects[path]
                    if (bytes == null) reply(exchange, 404, "no such object".toByteArray(), "text/plain")
                    else reply(exchange, 200, bytes, "application/octet-stream")
                }
                exchange.requestMethod == "POST" && path.endsWith("image_to_text") -> {
                    val body = String(exchange.requestBody.readBytes())
                    if (!signed(exchange)) return json(exchange, buildJsonObject { put("message", "Invalid sign") })
                    val media = Json.parseToJsonElement(body).jsonObject["media_info_list"]!!.jsonArray[0]
                        .jsonObject["media_data"]!!.jsonPrimitive.content
                    val words = ImageOps.describe(java.util.Base64.getMimeDecoder().decode(media))
                    json(exchange, buildJsonObject {
                        put("media_info_list", buildJsonArray {
                            add(buildJsonObject { put("media_extra", buildJsonArray { words.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }) })
                        })
                    })
                }
                exchange.requestMethod == "POST" && path.endsWith("image_eraser") -> {
                    val body = String(exchange.requestBody.readBytes())
                    if (!signed(exchange)) return json(exchange, buildJsonObject { put("message", "Invalid sign") })
                    // media_info_list: the image first, the mask second, both Base64.
                    val (image, mask) = Json.parseToJsonElement(body).jsonObject["media_info_list"]!!.jsonArray
                        .map { java.util.Base64.getMimeDecoder().decode(it.jsonObject["media_data"]!!.jsonPrimitive.content) }
                    val erased = ImageOps.erase(image, mask)
                    json(exchange, buildJsonObject {
                        put("media_info_list", buildJsonArray {
                            add(buildJsonObject { put("media_data", java.util.Base64.getEncoder().encodeToString(erased)) })
                        })
                    })
                }
                exchange.requestMethod == "POST" && path.endsWith("passerby_eraser") -> {
                    val body = String(exchange.requestBody.readBytes())
                    if (!signed(exchange)) return json(exchange, buildJsonObject { put("message", "Invalid sign") })
                    val image = java.util.Base64.getMimeDecoder().decode(
                        Json.parseToJsonElement(body).jsonObject["media_info_list"]!!.jsonArray[0]
                            .jsonObject["media_data"]!!.jsonPrimitive.content
                    )
                    val erased = ImageOps.erasePassersBy(image)
                    json(exchange, buildJsonObject {
                        put("media_info_list", buildJsonArray {
                            erased.forEach { add(buildJsonObject { put("media_data", java.util.Base64.getEncoder().encodeToString(it)) }) }
                        })
                        put("parameter", buildJsonObject { put("flag", if (erased.isEmpty()) 0 else 1) })
                    })
                }
                exchange.requestMethod == "POST" && path.endsWith("/removebg") -> removeBg(exchange)
                exchange.requestMethod == "POST" && query.containsKey("msg_id") -> poll(exchange, query)
                exchange.requestMethod == "POST" -> submit(exchange, path, query)
                else -> reply(exchange, 405, ByteArray(0), null)
            }
        } catch (e: Exception) {
            reply(exchange, 500, ("stand-in error: $e").toByteArray(), "text/plain")
        }
    }

    /**
     * The STS call's signature: X-Sign = URL-encoded Base64 of HMAC-SHA256(secret,
     * "app_key=<X-App-Key>&timestamp=<X-Timestamp>&nonce=<X-Nonce>").
     */
    private fun signed(exchange: HttpExchange): Boolean {
        val h = exchange.requestHeaders
        val key = h.getFirst("X-App-Key") ?: return false
        if (key != signKey) return false
        val meta = "app_key=$key&timestamp=${h.getFirst("X-Timestamp")}&nonce=${h.getFirst("X-Nonce")}"
        val mac = javax.crypto.Mac.getInstance("HmacSHA256")
        mac.init(javax.crypto.spec.SecretKeySpec(signSecret.toByteArray(), "HmacSHA256"))
        val expected = java.util.Base64.getEncoder().encodeToString(mac.doFinal(meta.toByteArray()))
        return URLDecoder.decode(h.getFirst("X-Sign") ?: "", "UTF-8") == expected
    }

    private fun authorised(query: Map<String, String>) =
        query["api_key"] == apiKey && query["api_secret"] == apiSecret

    /** Async request: checks the key pair, reads the input named by media_data, queues the job. */
    private fun submit(exchange: HttpExchange, path: String, query: Map<String, String>) {
        val body = String(exchange.requestBody.readBytes())
        if (stallMillis > 0) Thread.sleep(stallMillis)
        if (!authorised(query)) {
            return json(exchange, status(10001, "Invalid api key or secret"))
        }
        val request = Json.parseToJsonElement(body).jsonObject
        val medias = request["media_info_list"]?.jsonArray.orEmpty()
            .mapNotNull { (it as? JsonObject)?.let { m -> m["media_data"] ?: m["media_data_body"] }?.jsonPrimitive?.content }
        val media = medias.firstOrNull()
        if (media.isNullOrEmpty()) {
            return json(exchange, status(10002, "media_info_list is empty"))
        }
        val operation = path.substringAfterLast('/')
        val msgId = UUID.randomUUID().toString()
        val job = Job(System.currentTimeMillis() + processingMillis)
        jobs[msgId] = job
        workers.execute {
            try {
                val input = fetch(media)
                if (operation == "inpainting_async") {
                    // media_info_list: the image, then the mask; parameter: prompt and result_count.
                    val parameter = request["parameter"] as? JsonObject
                    val mask = fetch(medias.getOrNull(1) ?: throw IllegalArgumentException("mask missing"))
                    val count = parameter?.get("result_count")?.jsonPrimitive?.content?.toInt() ?: 1
                    val prompt = parameter?.get("prompt")?.jsonPrimitive?.content.orEmpty()
                    job.results = ImageOps.inpaint(input, mask, prompt, count).mapIndexed { i, bytes ->
                        objects["/results/$msgId/$i"] = bytes
                        "$baseUrl/results/$msgId/$i"
                    }
                    job.result = job.results!!.first()
                    return@execute
                }
                if (operation.contains("watermark")) job.watermarkFound = ImageOps.hasWatermark(input)
                val output = ImageOps.process(operation, input, request["parameter"] as? JsonObject)
                val id = "/results/$msgId"
                objects[id] = output
                job.result = baseUrl + id
            } catch (e: Exception) {
                job.error = e.toString()
            }
        }
        json(exchange, status(0, "Success") { put("msg_id", msgId) })
    }

    /**
     * Photo background removal, answered at once: X-Api-Key header, multipart/form-data with the
     * image in image_file and the options as fields; channels=alpha gives the mask as a grey PNG,
     * otherwise the cut-out. A wrong key is refused with 403.
     */
    private fun removeBg(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        if (exchange.requestHeaders.getFirst("X-Api-Key") != apiKey) {
            return reply(exchange, 403, "Forbidden: invalid X-Api-Key".toByteArray(), "text/plain")
        }
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
            ?.trim('"')
        if (boundary.isNullOrEmpty()) return reply(exchange, 400, "multipart body expected".toByteArray(), "text/plain")
        val parts = multipart(body, boundary)
        val image = parts["image_file"] ?: return reply(exchange, 400, "image_file missing".toByteArray(), "text/plain")
        val cutout = ImageOps.removeBackground(
            javax.imageio.ImageIO.read(java.io.ByteArrayInputStream(image))
                ?: return reply(exchange, 400, "image_file is not an image".toByteArray(), "text/plain")
        )
        val result = if (parts["channels"]?.let { String(it) } == "alpha") ImageOps.alphaMask(cutout) else cutout
        reply(exchange, 200, ImageOps.encode(result), "image/png")
    }

    /** Data of an aws-chunked body: "<hex size>;chunk-signature=...\r\n<data>\r\n" ..., ending with size 0. */
    private fun awsChunks(raw: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        var i = 0
        while (i < raw.size) {
            var end = i
            while (end + 1 < raw.size && !(raw[end] == '\r'.code.toByte() && raw[end + 1] == '\n'.code.toByte())) end++
            val size = String(raw, i, end - i).substringBefore(';').trim().toInt(16)
            if (size == 0) break
            out.write(raw, end + 2, size)
            i = end + 2 + size + 2
        }
        return out.toByteArray()
    }

    /** The parts of a multipart/form-data body by field name. */
    private fun multipart(body: ByteArray, boundary: String): Map<String, ByteArray> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
            val name = Regex("name=\"?([^\";\r\n]+)").find(part.substring(0, headerEnd))?.groupValues?.get(1)
                ?: return@mapNotNull null
            name to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun poll(exchange: HttpExchange, query: Map<String, String>) {
        exchange.requestBody.readBytes()
        if (!authorised(query)) {
            return json(exchange, status(10001, "Invalid api key or secret"))
        }
        val job = jobs[query["msg_id"]]
            ?: return json(exchange, status(20001, "Unknown msg_id"))
        val error = job.error
        val result = job.result
        when {
            error != null -> json(exchange, status(30001, "Processing failed: $error"))
            result == null || System.currentTimeMillis() < job.readyAt ->
                json(exchange, status(29901, "Processing"))
            else -> json(exchange, status(0, "Success") {
                put("media_info_list", buildJsonArray {
                    (job.results ?: listOf(result)).forEach { url ->
                        add(buildJsonObject {
                            put("media_data", url)
                            put("media_profiles", buildJsonObject { put("media_data_type", "url") })
                        })
                    }
                })
                put("parameter", buildJsonObject { put("has_watermask", if (job.watermarkFound) 1 else 0) })
            })
        }
    }

    /** Reads an input: an object this server holds, or another loopback URL. */
    private fun fetch(url: String): ByteArray {
        val uri = URI(url)
        if (uri.port == server.address.port) {
            objects[uri.path]?.let { return it }
        }
        require(InetAddress.getByName(uri.host).isLoopbackAddress) { "only loopback inputs are read" }
        return URL(url).openStream().use { it.readBytes() }
    }

    private fun status(code: Int, message: String, more: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit = {}) =
        buildJsonObject {
            put("error_code", code)
            put("error_msg", message)
            more()
        }

    private fun json(exchange: HttpExchange, body: JsonObject) =
        reply(exchange, 200, body.toString().toByteArray(), "application/json")

    private fun reply(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String?) {
        type?.let { exchange.responseHeaders.add("Content-Type", it) }
        // No kept-alive connection: a later test's stand-in may listen on the same port.
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val i = it.indexOf('=')
            if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
            else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
        } ?: emptyMap()

    /** Stores an object as the S3 side would after a PUT; returns its URL. */
    fun putObject(path: String, bytes: ByteArray): String {
        val p = if (path.startsWith("/")) path else "/$path"
        objects[p] = bytes
        return baseUrl + p
    }

    companion object {
        /** The port of ConfigModule's default base URL (bv.stub.base, http://127.0.0.1:8765). */
        const val DEFAULT_PORT = 8765
        /** ConfigModule hands empty key pairs by default; a test may ask for others. */
        const val DEFAULT_KEY = ""
        const val DEFAULT_SECRET = ""
        /** The signed services' pair: HMAC needs a non-empty secret, so the app's settings must hand one. */
        const val SIGN_KEY = "bv-local"
        const val SIGN_SECRET = "bv-local-secret"

        @Volatile var running: CloudStandIn? = null
            private set

        /** Starts the stand-in on 127.0.0.1:port (the port ConfigModule's defaults name), once. */
        @JvmStatic
        @JvmOverloads
        @Synchronized
        fun start(port: Int = DEFAULT_PORT): CloudStandIn {
            running?.let { return it }
            // A test runner may load this class once per sandbox: the server an earlier copy left
            // listening on a fixed port (kept where every copy sees it) is stopped first, so the port is
            // free; port 0 takes a free port and leaves the other sandboxes' servers running.
            val holder = System.getProperties()
            if (port != 0) (holder["standin.cloud.server.$port"] as? HttpServer)?.stop(0)
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            if (port != 0) holder["standin.cloud.server.$port"] = server
            val standIn = CloudStandIn(server)
            server.createContext("/") { standIn.handle(it) }
            server.executor = Executors.newCachedThreadPool()
            server.start()
            running = standIn
            return standIn
        }
    }
}
