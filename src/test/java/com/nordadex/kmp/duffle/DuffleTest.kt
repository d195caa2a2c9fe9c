/*
 * Runs a DuffleServer over a temporary folder, where each subfolder is a material category and
 * each JSON file a material with an optional file beside it, and queries it with a Duffle client
 * pointed at the server's baseUrl. The tests check platform filtering, file URLs, a changed update
 * value after the folder changes, and null data when the server is down.
 */
package com.nordadex.kmp.duffle

import com.nordadex.beautyplusvideo.BvTestRunner
import duffle.server.DuffleServer
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import java.net.URL

@RunWith(BvTestRunner::class)
class DuffleTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var server: DuffleServer

    @Before fun start() {
        server = DuffleServer(folder.root).start()
    }

    @After fun stop() = server.stop()

    private fun duffle() = Duffle.Builder().also { it.baseUrl = server.baseUrl }.build()

    @Test fun listsMaterialsOfACategoryWithTheirFiles() = runBlocking {
        val dir = folder.newFolder("sticker")
        dir.resolve("cat.json").writeText("""{"m_id":"cat","name":"Cat","platform":"android"}""")
        dir.resolve("cat.zip").writeBytes(byteArrayOf(1, 2, 3))
        // Marked for ios, this material is left out, so the first list has only cat; dog, with no
        // platform, is counted later.
        dir.resolve("ios_only.json").writeText("""{"m_id":"i","platform":"ios"}""")

        val first = duffle().start(MaterialType.STICKER, "2.1.300", "US", "en")
        val list = JSONArray(first.data)
        assertEquals(1, list.length())
        val file = list.getJSONObject(0).getJSONObject("file")
        assertEquals(3, URL(file.getString("url")).readBytes().size)

        dir.resolve("dog.json").writeText("""{"m_id":"dog"}""")
        val second = duffle().start(MaterialType.STICKER, "2.1.300", "US", "en")
        assertEquals(2, JSONArray(second.data).length())
        assertNotEquals(first.update, second.update)
    }

    @Test fun serverDownGivesNoData() = runBlocking {
        val url = server.baseUrl
        // The server is stopped before the request, so the URL no longer answers.
        server.stop()
        val response = Duffle.Builder().also { it.baseUrl = url }.build().startPopup("2.1.300", "US", "en")
        assertNull(response.data)
    }
}
