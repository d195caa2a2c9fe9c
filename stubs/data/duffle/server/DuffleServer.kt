/*
 * Stand-in for the material/config service ("Duffle"), which is the maker's server and can't be
 * had. It replaces that service for tests and local runs: a small HTTP server on 127.0.0.1 that
 * answers the requests com.nordadex.kmp.duffle.Duffle sends, computing every answer from the folder
 * it is given:
 *   <root>/<category>/<name>.json    one material of that category (any JSON object)
 *   <root>/<category>/<name>.<ext>   its file (zip, image ...), offered as the material's "file"
 *   <root>/popup/<name>.json         one popup
 * The update marker is a digest of what is listed, so it changes whenever the folder does.
 */
package duffle.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest

class DuffleServer(private val root: File) {
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}"

    fun start(port: Int = 0): DuffleServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/v1/material/") { ex -> handle(ex) { ex.requestURI.path.removePrefix("/v1/material/") } }
        s.createContext("/v1/popup") { ex -> handle(ex) { "popup" } }
        s.createContext("/files/") { ex -> serveFile(ex) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange, category: () -> String) {
        try {
            val name = category()
            val query = parseQuery(ex.requestURI.rawQuery)
            val dir = File(root, name)
            if (name.isEmpty() || name.contains("/") || !dir.isDirectory) {
                return send(ex, 404, JSONObject().put("code", 404).put("message", "unknown category $name").toString())
            }
            val items = JSONArray()
            val digest = MessageDigest.getInstance("SHA-1")
            dir.listFiles { f -> f.isFile && f.name.endsWith(".json") }!!.sortedBy { it.name }.forEach { json ->
                val item = JSONObject(json.readText())
                if (!matches(item, "platform", query["platform"]) || !matches(item, "language", query["language"]) ||
                    !matches(item, "country", query["country"])) return@forEach
                val base = json.name.removeSuffix(".json")
                dir.listFiles { f -> f.isFile && f.nameWithoutExtension == base && f != json }!!.firstOrNull()?.let { file ->
                    item.put("file", JSONObject().put("m_id", item.optString("m_id", base))
                        .put("url", "$baseUrl/files/$name/${file.name}").put("file_size", file.length()))
                    digest.update("${file.name}:${file.length()}:${file.lastModified()}".toByteArray())
                }
                digest.update(item.toString().toByteArray())
                items.put(item)
            }
            val update = digest.digest().joinToString("") { "%02x".format(it) }
            send(ex, 200, JSONObject().put("code", 0).put("message", "success").put("update", update).put("data", items).toString())
        } catch (e: Exception) {
            send(ex, 500, JSONObject().put("code", 500).put("message", e.toString()).toString())
        }
    }

    /** An item that names a value for [key] (or a list of them) is listed only for requests asking for one of them. */
    private fun matches(item: JSONObject, key: String, asked: String?): Boolean {
        if (asked == null || !item.has(key)) return true
        val value = item.get(key)
        if (value is JSONArray) return (0 until value.length()).any { value.optString(it) == asked }
        return value.toString() == asked
    }

    private fun serveFile(ex: HttpExchange) {
        val file = File(root, URLDecoder.decode(ex.requestURI.path.removePrefix("/files/"), "UTF-8")).canonicalFile
        if (!file.path.startsWith(root.canonicalPath + File.separator) || !file.isFile) return send(ex, 404, "not found")
        ex.sendResponseHeaders(200, file.length())
        ex.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.contains('=') }.associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun send(ex: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
