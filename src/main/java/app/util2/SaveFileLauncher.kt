/*
 * Wraps one save request as a suspend function of a CoroutineScope, so code that runs such blocks
 * can take it. Invoking it passes every stored argument to Downloader.saveFile and does not use
 * the scope.
 */
package app.util2

import android.net.Uri
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope

class SaveFileLauncher(
        private val inputStream: InputStream,
        private val fileName: String,
        private val childDirectory: String,
        private val onSuccess: (Uri) -> Unit,
        private val onFailure: (String) -> Unit,
        private val onProgress: (Int) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Downloader.saveFile(inputStream, fileName, childDirectory, onSuccess, onFailure, onProgress)
    }

}
