// Stand-in for Flutter's StandardMethodCodec: call [method, arguments], success [result], error [code, message, details].
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
    private final StandardMessageCodec codec = StandardMessageCodec.INSTANCE;

    public ByteBuffer encodeMethodCall(MethodCall call) {
        return codec.encodeMessage(Arrays.asList(call.method, call.arguments));
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        List<?> call = (List<?>) codec.decodeMessage(message);
        return new MethodCall((String) call.get(0), call.get(1));
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return codec.encodeMessage(Collections.singletonList(result));
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        return codec.encodeMessage(Arrays.asList(errorCode, errorMessage, errorDetails));
    }

    public Object decodeEnvelope(ByteBuffer envelope) {
        List<?> reply = (List<?>) codec.decodeMessage(envelope);
        if (reply.size() == 1) {
            return reply.get(0);
        }
        // Any reply size other than one lands here; Flutter's codec builds a FlutterException only
        // from a three-element reply and rejects other shapes as an invalid envelope.
        throw new FlutterException((String) reply.get(0), (String) reply.get(1), reply.get(2));
    }
}
