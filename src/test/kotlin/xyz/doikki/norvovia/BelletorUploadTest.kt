package xyz.doikki.norvovia

import belletor.InitConfig
import belletor.Logger
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Player logging: a dev build takes the player config the config server holds, then batches its records to the log server. */
@RunWith(RobolectricTestRunner::class)
class BelletorUploadTest {
    /**
     * One client serves both the config seeding post and the polling of the sink's report list.
     */
    private val http = OkHttpClient()

    /**
     * Posts the JSON as text/plain and returns the response body; use closes the response, and
     * body!! throws if there is none.
     */
    private fun post(url: String, json: String) =
        http.newCall(Request.Builder().url(url).post(json.toRequestBody("text/plain".toMediaType())).build()).execute().use { it.body!!.string() }

    @After
    fun end() = Logger.destroy()

    @Test
    fun logRecordsAreBatchedToTheLogServerTheConfigNames() {
        // the config server already holds this user's dev config: its log server is the replacement's sink
        post("https://config.example/appserver/config?userId=7701",
            """{"userId":7701,"topicId":"topic-server","logServerConfig":{"domain":"live-service.example","path":"/v1/common/sink"}}""")
        // The local topicId differs on purpose: the next line shows the server's topicId wins over
        // the one passed in.
        export.Init(InitConfig().apply { userId = 7701; topicId = "topic-local" }, """{"env":"dev"}""")
        assertEquals("topic-server", Logger.getPlayerConfig().topicId)

        Logger.logI("hello", "norvovia")
        Logger.logSI("first_frame_time", 420)
        // Records are batched; flushLog sends what is buffered so the poll below can find it.
        Logger.flushLog()

        // Upload is asynchronous: poll every 200 ms for up to 15 s (about 75 rounds). If nothing
        // matches, record stays null and record!! below fails the test.
        val deadline = System.currentTimeMillis() + 15000
        var record: String? = null
        while (record == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            record = JsonParser.parseString(http.newCall(Request.Builder().url("https://live-service.example/stub/reports").build())
                .execute().use { it.body!!.string() }).asJsonObject["data"].asJsonArray
                .map { it.asJsonObject }.firstOrNull { it["path"].asString == "/v1/common/sink" && "hello norvovia" in it["body"].asString }
                ?.get("body")?.asString
        }
        // The body is a JSON array of batched entries; only the first is checked.
        val fields = JsonParser.parseString(record!!).asJsonArray[0].asJsonObject
        assertEquals("topic-server", fields["topicId"].asString)
        // The level list keeps a trailing comma: one INFO record gives "INFO,".
        assertEquals("INFO,", fields["logLevels"].asString)
        // statLogs maps each key to an array of values; 420 is the first.
        assertEquals(420, fields["statLogs"].asJsonObject["first_frame_time"].asJsonArray[0].asInt)
        assertEquals(7701, fields["userId"].asInt)
    }
}
