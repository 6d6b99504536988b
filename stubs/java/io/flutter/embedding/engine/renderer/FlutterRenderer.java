// Stand-in for Flutter's renderer: no frame is ever drawn, so display listeners are never called.
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {
    public void addIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
    }

    public void removeIsDisplayingFlutterUiListener(FlutterUiDisplayListener listener) {
    }
}
