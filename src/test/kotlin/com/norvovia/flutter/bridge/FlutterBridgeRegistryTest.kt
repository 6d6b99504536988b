package com.norvovia.flutter.bridge

import androidx.test.core.app.ApplicationProvider
import com.norvovia.flutter.model.FlutterPageSpec
import com.norvovia.flutter.model.NativeRequestContext
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlutterBridgeRegistryTest {
    @Test
    fun bridgeAnswersFlutterCallsLikeTheEngineDeliversThem() {
        val engine = FlutterEngine(ApplicationProvider.getApplicationContext())
        val context = NativeRequestContext(mapOf("token" to "t-42"), mapOf("zbid" to "75999"))
        FlutterBridgeRegistry.attach("test", engine, FlutterPageSpec("/home", "test"), { error("unused") }, { context })
        fun call(method: String): ByteBuffer? {
            var reply: ByteBuffer? = null
            engine.dartExecutor.send(
                FlutterBridgeRegistry.CHANNEL_NAME,
                StandardMethodCodec.INSTANCE.encodeMethodCall(MethodCall(method, null))
            ) { reply = it }
            return reply
        }
        assertEquals(context.toMap(), StandardMethodCodec.INSTANCE.decodeEnvelope(call("getRequestContext")!!))
        assertNull(call("noSuchMethod"))
        FlutterBridgeRegistry.detach("test")
    }
}
