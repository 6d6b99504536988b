package app.util2

import android.content.ClipboardManager
import app.core.AppInitializer

/** Reads the clipboard text once: a text marked handled is not read again when [readText] skips handled ones. */
object ClipboardReader {
    private var handledText: String? = null

    fun readText(skipHandled: Boolean): String? =
        AppInitializer.getAppContext().getSystemService(ClipboardManager::class.java)
            ?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
            ?.takeUnless { skipHandled && it == handledText }

    fun markClipboardHandled(handled: Boolean) {
        handledText = if (handled) readText(false) else null
    }
}
