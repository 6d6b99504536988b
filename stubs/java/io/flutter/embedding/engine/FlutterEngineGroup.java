// Stand-in for Flutter's engine group: each engine it creates is a new stand-in engine.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {
    private final Context context;

    public FlutterEngineGroup(Context context) {
        this.context = context;
    }

    /**
     * The options are ignored, so entrypoint and initial route never reach the engine, unlike in
     * Flutter.
     */
    public FlutterEngine createAndRunEngine(Options options) {
        return new FlutterEngine(context);
    }

    public static class Options {
        public Options(Context context) {
        }

        public Options setDartEntrypoint(DartExecutor.DartEntrypoint dartEntrypoint) {
            return this;
        }

        public Options setInitialRoute(String initialRoute) {
            return this;
        }
    }
}
